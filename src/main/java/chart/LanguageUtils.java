/*
 * Supplies the fixed language choices: plain names, display labels that add each name in its own
 * script plus an "Other" entry, and a lookup from a label back to its plain name. The label list
 * has one more entry than the name list, so the two line up position by position only for the
 * first eight entries.
 */
package chart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LanguageUtils {
    public static List<String> getLanguages() {
        List<String> languages = new ArrayList<>();
        languages.add("English");
        languages.add("Hindi");
        languages.add("Tamil");
        languages.add("Bengali");
        languages.add("Telugu");
        languages.add("Gujarati");
        languages.add("Kannada");
        languages.add("Malayalam");
        return languages;
    }
    public static List<String> getLanguageLabels() {
        List<String> languages = new ArrayList<>();
        languages.add("English");
        languages.add("Hindi(हिन्दी)");
        languages.add("Tamil(தமிழ்)");
        languages.add("Bengali(বাংলা)");
        languages.add("Telugu(తెలుగు)");
        languages.add("Gujarati(ગુજરાતી)");
        languages.add("Kannada(ಕನ್ನಡ)");
        languages.add("Malayalam(മലയാളം)");
        languages.add("Other");
        return languages;
    }

    /**
     * The map is rebuilt on every call, and any string other than the nine exact labels returns
     * null; "Other" maps to itself even though getLanguages has no such name.
     */
    public static String toLanguageName(String languageLabel) {
        HashMap<String, String> languageMap = new HashMap<>();
        languageMap.put("English", "English");
        languageMap.put("Hindi(हिन्दी)", "Hindi");
        languageMap.put("Tamil(தமிழ்)", "Tamil");
        languageMap.put("Bengali(বাংলা)", "Bengali");
        languageMap.put("Telugu(తెలుగు)", "Telugu");
        languageMap.put("Gujarati(ગુજરાતી)", "Gujarati");
        languageMap.put("Kannada(ಕನ್ನಡ)", "Kannada");
        languageMap.put("Malayalam(മലയാളം)", "Malayalam");
        languageMap.put("Other", "Other");
        return languageMap.get(languageLabel);
    }
}
