/*
 * Turns the "name" string of a JSON config into typed items and stores tid entries. parseItems
 * splits the string on ';', gives each piece the first MatchKind whose prefix it starts with, and
 * drops pieces that match none. It then takes the quoted arguments from between the outermost
 * parentheses. applyTid takes one parsed item and, when it has exactly three arguments led by
 * "tid", saves the key and value into TidStorage using the application context.
 */
package config.parse;

import android.content.Context;
import android.text.TextUtils;

import app.wrapper.AppContextHolder;

import storage.TidStorage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ParsedItem {

    public MatchKind kind;
    public String[] args;

    public ParsedItem(String item, MatchKind kind) {
        this.kind = kind;
    }

    /**
     * Splits the "name" value on ';' and keeps the items that start with a known prefix,
     * together with the quoted arguments found between their parentheses.
     */
    public static List<ParsedItem> parseItems(JSONObject config) {
        MatchKind noneKind = MatchKind.None;
        List<ParsedItem> result = new ArrayList<>();
        if (config == null) return result;

        String name = config.optString("name", "");
        String[] arrName = null;

        if (!TextUtils.isEmpty(name)) {
            arrName = name.split(";");
        }
        if (arrName == null) return result;

        for (int i = 0; i < arrName.length; i++) {
            MatchKind kind = noneKind;

            String item = arrName[i];
            if (!TextUtils.isEmpty(item)) {
                // The order of MatchKind.values() decides the kind when several prefixes match,
                // because the loop stops at the first match.
                for (MatchKind candidate : MatchKind.values()) {
                    if (item.startsWith(candidate.prefix)) {
                        kind = candidate;
                        break;
                    }
                }
            }

            if (kind == noneKind) continue;

            ParsedItem pItem = new ParsedItem(arrName[i], kind);
            List<String> argList = new ArrayList<>();
            String[] args = null;
            // The first '(' and the last ')' bound the argument text, so nested parentheses stay
            // inside it. An item that lacks either one keeps args null.
            int first = item.indexOf("(");
            int last = item.lastIndexOf(")");
            if (first != -1 && last != -1 && last > first) {
                String argText = item.substring(first + 1, last);
                // The split pattern is a quote, optional spaces, a comma, optional spaces and a
                // quote, and limit -1 keeps empty trailing parts. For example, "f('a', 'b')" gives
                // argText "'a', 'b'" and the pieces "'a" and "b'", which are cleaned to "a" and
                // "b".
                for (String s : argText.split("' *, *'", -1)) {
                    s = s.trim().replaceAll("'", "").replaceAll("\"", "");
                    argList.add(s);
                }
                args = argList.toArray(new String[0]);
            }
            pItem.args = args;

            result.add(pItem);
        }

        return result;
    }

    public static void applyTid(ParsedItem item) {
        // Only three-argument items of the form ('tid', key, value) are saved. An item without
        // arguments, or with an empty key or value, is skipped.
        if (item.args == null || item.args.length != 3) {
            return;
        }
        if (TextUtils.equals("tid", item.args[0])) {
            // The holder's target is cast to Context, so it must hold one when this runs.
            TidStorage slot = TidStorage.getInstance((Context) AppContextHolder.getInstance().target);
            if (!TextUtils.isEmpty(item.args[1]) && !TextUtils.isEmpty(item.args[2])) {
                slot.save(item.args[1], item.args[2]);
            }

        }
    }
}
