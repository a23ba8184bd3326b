package language;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

import stark.common.other.LanCode;

/**
 * The translation target languages: the recently used ones, kept across starts, and the others.
 */
public class LanguageManager {

    private static final int MAX_RECENT = 5;
    private static List<LanCode> sRecent;

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences("language", Context.MODE_PRIVATE);
    }

    /** @return the recently used languages, newest first; English and Chinese before any is used */
    public static List<LanCode> getRecentList() {
        sRecent = new ArrayList<>();
        for (String code : prefs().getString("recent", LanCode.EN.name() + "," + LanCode.ZH.name()).split(",")) {
            sRecent.add(LanCode.valueOf(code));
        }
        return new ArrayList<>(sRecent);
    }

    /** @return the target languages that are not recently used */
    public static List<LanCode> getOtherList() {
        List<LanCode> recent = getRecentList();
        List<LanCode> others = new ArrayList<>();
        for (LanCode lanCode : LanCode.values()) {
            if (lanCode != LanCode.AUTO && !recent.contains(lanCode)) {
                others.add(lanCode);
            }
        }
        return others;
    }

    /** Puts a language first among the recent ones; saveRecent keeps the list. */
    public static void addRecent(LanCode lanCode) {
        if (sRecent == null) {
            getRecentList();
        }
        sRecent.remove(lanCode);
        sRecent.add(0, lanCode);
        while (sRecent.size() > MAX_RECENT) {
            sRecent.remove(sRecent.size() - 1);
        }
    }

    public static void saveRecent() {
        StringBuilder codes = new StringBuilder();
        for (LanCode lanCode : sRecent) {
            codes.append(codes.length() == 0 ? "" : ",").append(lanCode.name());
        }
        prefs().edit().putString("recent", codes.toString()).apply();
    }
}
