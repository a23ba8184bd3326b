/*
 * Appends a salt to a string and hashes the joined text through MD5Utils.strToMd5By16.
 */
package app.callback;

import stark.common.basic.utils.MD5Utils;

public final class Md5Helper {

    /**
     * String拼接并进行md5
     */
    public static String md5Concat(String origin, String salt) {
        // A null origin or salt is joined as the text "null" by Java string concatenation.
        return MD5Utils.strToMd5By16(origin + salt);
    }
}
