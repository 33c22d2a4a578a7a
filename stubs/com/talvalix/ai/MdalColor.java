// Stand-in for com.talvalix.ai.MdalColor (colours written as text in the data: names, "r,g,b" or "#rrggbb"): own code.
package com.talvalix.ai;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import megasoft.search.LocalFindModule;

public class MdalColor {

    static Map<String, Color> couleurs;

    /**
     * Names the standard colours in French and English (rouge/red, vert/green...).
     */
    public static synchronized void initColors(LocalFindModule lfm) {
        if (couleurs != null) {
            return;
        }
        couleurs = new HashMap<String, Color>();
        Object[] noms = {"noir", "black", Color.BLACK, "blanc", "white", Color.WHITE, "rouge", "red", Color.RED,
            "vert", "green", Color.GREEN, "bleu", "blue", Color.BLUE, "jaune", "yellow", Color.YELLOW,
            "orange", "orange", Color.ORANGE, "rose", "pink", Color.PINK, "gris", "gray", Color.GRAY,
            "grisclair", "lightgray", Color.LIGHT_GRAY, "grisfonce", "darkgray", Color.DARK_GRAY,
            "cyan", "cyan", Color.CYAN, "magenta", "magenta", Color.MAGENTA};
        for (int i = 0; i < noms.length; i += 3) {
            couleurs.put((String) noms[i], (Color) noms[i + 2]);
            couleurs.put((String) noms[i + 1], (Color) noms[i + 2]);
        }
    }

    /**
     * The colour a text names; null for an empty or unknown text.
     */
    public static Color getColor(String texte) {
        if (texte == null || texte.trim().length() == 0) {
            return null;
        }
        String t = texte.trim().toLowerCase().replace(" ", "").replace("_", "");
        if (couleurs == null) {
            initColors(null);
        }
        Color c = couleurs.get(t);
        if (c != null) {
            return c;
        }
        try {
            String[] rgb = t.split("[,;]");
            if (rgb.length == 3) {
                return new Color(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
            }
            return Color.decode(t.startsWith("#") || t.startsWith("0x") ? t : "#" + t);
        } catch (Exception ex) {
            return null;
        }
    }
}
