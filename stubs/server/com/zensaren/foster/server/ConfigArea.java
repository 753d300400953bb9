// Stand-in for the Foster app server (test source): the config area (api.md §6) — user/config and app/about,
// both public, answered from the published app version and the seed.
package com.zensaren.foster.server;

import com.google.gson.JsonObject;

final class ConfigArea implements FosterServer.Area {

    @Override
    public void install(FosterServer server) {
        ServerState state = server.state();

        server.publicRoute("user/config", call -> {
            JsonObject app = state.app.deepCopy();
            String apk = app.get("apk_url").getAsString();
            if (!apk.startsWith("http://") && !apk.startsWith("https://")) {
                app.addProperty("apk_url", server.resourceUrl() + apk);
            }
            return FosterServer.obj("resource_url", server.resourceUrl(), "app", app);
        });

        server.publicRoute("app/about", call -> FosterServer.obj(
                "about", state.seed.getAsJsonObject("about").get("about"),
                "upgrade", state.upgrades.deepCopy()));
    }
}
