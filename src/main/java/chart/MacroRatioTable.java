/*
 * Maps a diet index to a fixed three-part split. Only indices 0–5 and 22–26 are defined, and any
 * other index returns null. The three numbers of each split sum to 100, and the map is rebuilt on
 * every call.
 */
package chart;

import java.util.HashMap;

public class MacroRatioTable {
    public static MacroSplit getRatio(int index) {
        HashMap<Integer, MacroSplit> diets = new HashMap<>();
        diets.put(0, new MacroSplit(50, 20, 30));
        diets.put(1, new MacroSplit(40, 25, 35));
        diets.put(2, new MacroSplit(25, 45, 30));
        diets.put(3, new MacroSplit(30, 40, 30));
        diets.put(4, new MacroSplit(15, 30, 55));
        diets.put(5, new MacroSplit(5, 15, 80));

        diets.put(22, new MacroSplit(40, 20, 40));
        diets.put(23, new MacroSplit(40, 30, 30));
        diets.put(24, new MacroSplit(40, 25, 35));
        diets.put(25, new MacroSplit(30, 40, 30));
        diets.put(26, new MacroSplit(45, 25, 30));
        return diets.get(index);
    }
}
