package com.lansadex.agent.revenue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lansadex.agent.AppTestCase;

import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** What the tests of tab 收益 and its screens share: the stand-in's sums, shown as the screens show money. */
abstract class MoneyTestCase extends AppTestCase {

    protected static String fmt(double v) {
        return new DecimalFormat("##0.00").format(v);
    }

    protected double agent(String key) {
        return server.state().getAsJsonObject("agent").get(key).getAsDouble();
    }

    /** The stand-in's profit records of one type (0: all) between two days, both included. */
    protected List<JsonObject> profits(int type, LocalDate from, LocalDate to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.state().getAsJsonArray("profits")) {
            JsonObject p = e.getAsJsonObject();
            LocalDate d = LocalDate.parse(p.get("add_time").getAsString().substring(0, 10));
            if ((type == 0 || p.get("type").getAsInt() == type) && !d.isBefore(from) && !d.isAfter(to)) out.add(p);
        }
        return out;
    }

    /** Their sum in yuan, added up in cents. */
    protected double sum(int type, LocalDate from, LocalDate to) {
        long cents = 0;
        for (JsonObject p : profits(type, from, to)) cents += Math.round(p.get("money").getAsDouble() * 100);
        return cents / 100.0;
    }
}
