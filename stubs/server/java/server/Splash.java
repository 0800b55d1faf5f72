/*
 * Part of the backend stand-in (see StubServer): the endpoints of the splash screen.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class Splash {

    static void register(final StubServer server) {
        server.on("api/background/getRegisterBackground", form -> StubServer.ok(server.seed.getJSONObject("background")));
        server.on("api/aboutUs", form -> {
            JSONArray about = new JSONArray();
            for (Object entry : server.seed.getJSONArray("about")) {
                if (((JSONObject) entry).getString("type").equals(form.get("type"))) {
                    about.add(entry);
                }
            }
            return StubServer.ok(about);
        });
        server.on("api/account/isBoughtServe", form -> {
            JSONObject account = server.state.accountByToken(form.get("token"));
            if (account == null) {
                return StubServer.expired();
            }
            return StubServer.ok("1".equals(account.getString("boughtServe")) ? "1" : "0");
        });
        server.on("api/channel/newChannelCode", form -> {
            server.state.channelCodes.add(form.get("channelCode"));
            return StubServer.ok(null);
        });
    }
}
