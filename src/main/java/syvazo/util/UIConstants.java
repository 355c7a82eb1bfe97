/*
 * Holds shared Swing styling values as public static final constants, grouped into colours, fonts
 * and sizes. Each Color, Font and Insets object is built once when the class loads. Every reader
 * of a field therefore gets that same instance.
 */
package syvazo.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

/**
 * Constantes de style de l'interface graphique (Swing).
 * Palette de couleurs, polices, dimensions.
 */
public final class UIConstants {

    /**
     * The private constructor blocks instantiation, so the class serves only its static fields.
     */
    private UIConstants() {}

    // ── Palette ──────────────────────────────────────────────────────

    public static final Color FOND           = new Color(0xF4F8FF);
    /**
     * The card background reuses the predefined Color.WHITE instead of building a new Color.
     */
    public static final Color FOND_CARTE     = Color.WHITE;
    public static final Color BLEU_CLAIR     = new Color(0x2F6FD6);

    public static final Color OR             = new Color(0xB98200);
    public static final Color OR_FONCE       = new Color(0x7A5A00);

    public static final Color TEXTE          = new Color(0x16233A);
    public static final Color GRIS_CLAIR     = new Color(0x53657D);

    /** Rouge erreur */
    public static final Color ROUGE_ERREUR   = new Color(0xC0392B);
    /** Vert succès */
    public static final Color VERT_GAIN      = new Color(0x2ECC71);
    /** Orange avertissement */
    public static final Color ORANGE_AVERT   = new Color(0xF39C12);

    public static final Color FOND_NUMERO    = new Color(0xFFCB05);
    public static final Color FOND_ETOILE    = new Color(0x2F80ED);
    public static final Color FOND_SELECT    = new Color(0xFF6B35);

    // ── Polices ──────────────────────────────────────────────────────
    public static final Font FONT_TITRE      = new Font("SansSerif", Font.BOLD,  22);
    /**
     * Font sizes are in points. The SansSerif family is a Java logical font, which the runtime
     * maps to an installed platform font.
     */
    public static final Font FONT_SOUS_TITRE = new Font("SansSerif", Font.BOLD,  16);
    public static final Font FONT_CORPS      = new Font("SansSerif", Font.PLAIN, 13);
    public static final Font FONT_NUMERO     = new Font("SansSerif", Font.BOLD,  14);
    /**
     * Monospaced is the logical fixed-width family, so every character takes the same width.
     */
    public static final Font FONT_MONO       = new Font("Monospaced", Font.PLAIN, 12);
    public static final Font FONT_GRAND      = new Font("SansSerif", Font.BOLD,  30);
    public static final Font FONT_BOUTON     = new Font("SansSerif", Font.BOLD,  13);

    // ── Dimensions ───────────────────────────────────────────────────
    public static final int  DIAMETRE_BOULE  = 36;
    /**
     * Insets take top, left, bottom and right in that order, which gives 8 pixels of vertical and
     * 12 of horizontal padding.
     */
    public static final Insets PADDING_STD   = new Insets(8, 12, 8, 12);
}
