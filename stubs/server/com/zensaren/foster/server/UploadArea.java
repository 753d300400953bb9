// Stand-in for the Foster app server (test source): the upload area — upload/img and upload/sound.
// The received file is kept among the served resources under a new name that carries its metadata:
// images <id>_w<W>_h<H>.<ext> (size read from the bytes; not an image → refused), sounds <id>_t<second>.<ext>.
package com.zensaren.foster.server;

import com.zensaren.foster.server.FosterServer.Refusal;
import com.zensaren.foster.server.FosterServer.Upload;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static com.zensaren.foster.server.FosterServer.obj;

final class UploadArea implements FosterServer.Area {

    private static final List<String> IMAGE_SCENES = Arrays.asList("headimg", "diary");
    private static final List<String> SOUND_SCENES = Arrays.asList("diary", "habit");

    @Override
    public void install(FosterServer server) {
        ServerState state = server.state();

        server.route("upload/img", call -> {
            Upload file = file(call, IMAGE_SCENES);
            BufferedImage image;
            try {
                image = ImageIO.read(new ByteArrayInputStream(file.bytes));
            } catch (IOException e) {
                image = null;
            }
            if (image == null) throw new Refusal("请上传图片");
            String name = state.nextId() + "_w" + image.getWidth() + "_h" + image.getHeight() + extension(file, ".jpg");
            state.putResource(name, file.bytes);
            return obj("info", name);
        });

        server.route("upload/sound", call -> {
            Upload file = file(call, SOUND_SCENES);
            int second = call.intParam("second", -1);
            if (second < 0) throw new Refusal("录音时长不正确");
            String name = state.nextId() + "_t" + second + extension(file, ".m4a");
            state.putResource(name, file.bytes);
            return obj("info", name);
        });
    }

    /** The non-empty file part of a call whose scene is one of the given ones. */
    private static Upload file(FosterServer.Call call, List<String> scenes) {
        if (!scenes.contains(call.param("scene"))) throw new Refusal("参数错误");
        Upload file = call.files.get("file");
        if (file == null || file.bytes.length == 0) throw new Refusal("请选择文件");
        return file;
    }

    /** The file name's extension in lower case (".jpg"), or the fallback. */
    private static String extension(Upload file, String fallback) {
        String name = file.filename == null ? "" : file.filename;
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot).toLowerCase();
        return ext.matches("\\.[a-z0-9]{1,5}") ? ext : fallback;
    }
}
