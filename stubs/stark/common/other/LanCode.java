/*
 * Stand-in for the vendor's translation module, which no registry serves: the languages, each with
 * its name and its code in the Baidu translation protocol.
 */
package stark.common.other;

public enum LanCode {
    AUTO("Detect language", "auto"),
    ZH("Chinese", "zh"),
    EN("English", "en"),
    SPA("Spanish", "spa"),
    FRA("French", "fra"),
    DE("German", "de"),
    IT("Italian", "it"),
    PT("Portuguese", "pt"),
    RU("Russian", "ru"),
    JP("Japanese", "jp"),
    KOR("Korean", "kor"),
    ARA("Arabic", "ara");

    private final String name;
    private final String code;

    LanCode(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
