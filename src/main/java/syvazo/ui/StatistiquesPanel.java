/*
 * Builds a scrollable statistics view from one call to the service's calculerStatistiques: a title
 * with the draw count, a colour legend, two cards of five balls each (most and least drawn
 * numbers), and two bar charts of frequency per value for numbers and stars. build discards and
 * recreates every child each time, so refresh simply reruns it to show current data. The nested
 * chart scales bars to the highest frequency in its map, colours each bar by its share of that
 * maximum with the legend's four colours, and draws a dashed line at the frequency expected if
 * draws were uniform.
 */
package syvazo.ui;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.RenderingHints;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import syvazo.model.Statistiques;
import syvazo.service.EuroMillionsService;
import syvazo.util.UIConstants;

/**
 * Panneau d'affichage des statistiques agrégées.
 *
 * Affiche :
 *  - Le top 5 des numéros les plus fréquents
 *  - Le top 5 des retardataires
 *  - Deux graphiques en barres (fréquence par numéro, fréquence par étoile)
 *    avec coloration selon la fréquence relative au maximum et une ligne
 *    de référence pour la fréquence théorique
 */
public class StatistiquesPanel extends JPanel {

    /**
     * Queried afresh on every build, so each refresh recomputes the statistics.
     */
    private final EuroMillionsService service;

    public StatistiquesPanel(EuroMillionsService service) {
        this.service = service;
        setBackground(UIConstants.FOND);
        setLayout(new BorderLayout(0, 10));
        setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        // Called here so the panel is filled as soon as it is created.
        build();
    }

    private void build() {
        // Needed because build also serves refresh; without it the previous title and scroll pane
        // would stay children of the panel alongside the new ones.
        removeAll();
        Statistiques stats = service.calculerStatistiques();

        // Titre global
        JLabel titre = new JLabel("Statistiques sur " + stats.getNbTirages() + " tirages");
        titre.setFont(UIConstants.FONT_TITRE);
        titre.setForeground(UIConstants.OR);
        titre.setHorizontalAlignment(SwingConstants.CENTER);
        add(titre, BorderLayout.NORTH);

        JPanel center = new JPanel();
        center.setLayout(new BoxLayout(center, BoxLayout.Y_AXIS));
        center.setBackground(UIConstants.FOND);

        // Informations de couleur (légende)
        center.add(buildLegende());
        center.add(Box.createVerticalStrut(10));

        // Top/Flop
        center.add(buildTopFlop(stats));
        center.add(Box.createVerticalStrut(10));

        // Graphique fréquences numéros
        center.add(buildSectionLabel("Fréquence des numéros (1–50)"));
        center.add(Box.createVerticalStrut(5));
        // The last argument is how many values one draw yields (5 numbers here, 2 stars below);
        // the chart uses it only for the expected-frequency line.
        center.add(new FrequenceBarChart(stats.getMapFrequenceNumeros(), UIConstants.FOND_NUMERO, stats.getNbTirages(), 5));

        center.add(Box.createVerticalStrut(15));

        // Graphique fréquences étoiles
        center.add(buildSectionLabel("Fréquence des étoiles (1–12)"));
        center.add(Box.createVerticalStrut(5));
        center.add(new FrequenceBarChart(stats.getMapFrequenceEtoiles(), UIConstants.FOND_ETOILE, stats.getNbTirages(), 2));

        JScrollPane scroll = new JScrollPane(center);
        scroll.setBackground(UIConstants.FOND);
        scroll.getViewport().setBackground(UIConstants.FOND);
        scroll.setBorder(null);
        add(scroll, BorderLayout.CENTER);

        // Children change after the panel may already be on screen, so layout and painting must be
        // redone.
        revalidate();
        repaint();
    }

    private JPanel buildLegende() {
        JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 0));
        p.setBackground(UIConstants.FOND);
        // These colours and labels must stay in step with the ratio thresholds in
        // FrequenceBarChart.paintComponent (above 0.85, 0.65, 0.45, else the literal red also used
        // there).
        p.add(legendeItem(UIConstants.VERT_GAIN,    "Très fréquent"));
        p.add(legendeItem(UIConstants.OR,           "Fréquent"));
        p.add(legendeItem(UIConstants.ORANGE_AVERT, "Moyen"));
        p.add(legendeItem(new Color(0xCC5555),      "Rare"));
        return p;
    }

    private JPanel legendeItem(Color c, String label) {
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        p.setBackground(UIConstants.FOND);
        // An opaque label holding two spaces shows only its background, acting as a small colour
        // swatch.
        JLabel rect = new JLabel("  ");
        rect.setOpaque(true);
        rect.setBackground(c);
        JLabel lbl = new JLabel(label);
        lbl.setForeground(UIConstants.GRIS_CLAIR);
        lbl.setFont(UIConstants.FONT_CORPS);
        p.add(rect);
        p.add(lbl);
        return p;
    }

    private JPanel buildTopFlop(Statistiques stats) {
        // One row of two equal-width cells puts both five-ball cards side by side at the same
        // size.
        JPanel p = new JPanel(new GridLayout(1, 2, 15, 0));
        p.setBackground(UIConstants.FOND);

        // Top 5
        int[] top5 = stats.getNumerosPlusFrequents(5);
        JPanel topP = buildListeBoules("🔥 5 numéros les plus sortis", top5, BoulePanel.Type.NUMERO);
        p.add(topP);

        // Retardataires
        int[] bot5 = stats.getNumerosRetardataires(5);
        JPanel botP = buildListeBoules("🥶 5 numéros les moins sortis", bot5, BoulePanel.Type.INACTIF);
        p.add(botP);

        return p;
    }

    private JPanel buildListeBoules(String titre, int[] vals, BoulePanel.Type type) {
        JPanel p = new JPanel(new BorderLayout(0, 5));
        p.setBackground(UIConstants.FOND_CARTE);
        p.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createLineBorder(new Color(0xD6E0EC)),
            BorderFactory.createEmptyBorder(8, 10, 8, 10)));

        JLabel lbl = new JLabel(titre);
        lbl.setForeground(UIConstants.OR_FONCE);
        lbl.setFont(UIConstants.FONT_CORPS);
        p.add(lbl, BorderLayout.NORTH);

        JPanel boules = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        boules.setBackground(UIConstants.FOND_CARTE);
        // One ball per array value, in array order; an empty array gives an empty row.
        for (int v : vals) boules.add(new BoulePanel(v, type));
        p.add(boules, BorderLayout.CENTER);

        return p;
    }

    private JLabel buildSectionLabel(String text) {
        JLabel l = new JLabel(text);
        l.setFont(UIConstants.FONT_SOUS_TITRE);
        l.setForeground(UIConstants.GRIS_CLAIR);
        return l;
    }

    /**
     * Rebuilds the whole panel from newly computed statistics.
     */
    public void refresh() { build(); }

    // ── Graphique en barres ───────────────────────────────────────────────────

    private static class FrequenceBarChart extends JPanel {

        /**
         * Bars are drawn left to right in this map's iteration order.
         */
        private final Map<Integer, Integer> data;
        private final Color barColor;
        private final int nbTirages;
        private final int nbParTirage;

        FrequenceBarChart(Map<Integer, Integer> data, Color barColor, int nbTirages, int nbParTirage) {
            this.data        = data;
            this.barColor    = barColor;
            this.nbTirages   = nbTirages;
            this.nbParTirage = nbParTirage;
            int bars = data.size();
            // Width grows with the bar count, 28 px per bar plus 40: 50 numbers give 1440 px, 12
            // stars give 376 px; height is fixed at 130.
            setPreferredSize(new Dimension(bars * 28 + 40, 130));
            setBackground(UIConstants.FOND_CARTE);
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            // Works on a copy so the antialiasing hint and dashed stroke do not leak into later
            // painting; the copy is disposed on every exit path.
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            int maxFreq = 0;
            for (int v : data.values()) if (v > maxFreq) maxFreq = v;
            // An empty map or all-zero frequencies leave maxFreq at 0; returning here avoids
            // dividing by maxFreq and by data.size() below.
            if (maxFreq == 0) { g2.dispose(); return; }

            // Reserves 30 px: 5 px above the tallest bar plus room for the number labels at the
            // bottom.
            int chartH = getHeight() - 30;
            // Splits the width evenly minus a 3 px gap: at 1440 px and 50 bars, 1420 / 50 = 28,
            // minus 3 gives 25; a narrow panel is floored at 12 px, so bars can run past the right
            // edge.
            int barW   = Math.max(12, (getWidth() - 20) / data.size() - 3);
            int x = 10;

            // Fréquence espérée (aléatoire idéal) : nbParTirage valeurs tirées parmi data.size()
            double theorique = nbTirages * (double) nbParTirage / data.size();

            // Ligne de référence théorique
            int yRef = (int)(chartH - theorique / maxFreq * chartH) + 5;
            // The expected frequency is draws × values per draw / distinct values, e.g. 100 × 5 /
            // 50 = 10; with maxFreq 16 and chartH 100, yRef = (int)(100 − 62.5) + 5 = 42, the
            // height a bar of frequency 10 would reach; if it exceeds maxFreq the line lands above
            // the top.
            g2.setColor(new Color(0xB8C4D4));
            // Dashes of 4 px drawn, 4 px skipped.
            g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
                                         1, new float[]{4, 4}, 0));
            g2.drawLine(0, yRef, getWidth(), yRef);

            for (Map.Entry<Integer, Integer> entry : data.entrySet()) {
                int num  = entry.getKey();
                int freq = entry.getValue();
                // Between 0 and 1, reaching 1 for the most frequent value.
                double ratio = (double) freq / maxFreq;

                // Couleur selon seuil
                Color c;
                // With maxFreq 16: 14 gives 0.875 (green), 11 gives 0.6875 (gold), 8 gives 0.5
                // (orange), 7 gives 0.4375 (red).
                if      (ratio > 0.85) c = UIConstants.VERT_GAIN;
                else if (ratio > 0.65) c = UIConstants.OR;
                else if (ratio > 0.45) c = UIConstants.ORANGE_AVERT;
                else                   c = new Color(0xCC5555);

                int barH = (int)(ratio * chartH);
                // Every bar's bottom sits at chartH + 5, the same 5 px offset used for yRef, so
                // bars and the reference line share one scale.
                int y    = chartH - barH + 5;

                g2.setColor(c);
                g2.fillRoundRect(x, y, barW, barH, 3, 3);

                // Label numéro
                g2.setColor(UIConstants.GRIS_CLAIR);
                g2.setFont(new Font("SansSerif", Font.PLAIN, 9));
                // Pads to two digits, so 7 is labelled "07".
                String lbl = String.format("%02d", num);
                int lw = g2.getFontMetrics().stringWidth(lbl);
                // Centres the label under its bar with the baseline 5 px above the panel's bottom.
                g2.drawString(lbl, x + (barW - lw) / 2, getHeight() - 5);

                // Valeur fréquence
                if (barW >= 16) {
                    g2.setColor(UIConstants.TEXTE);
                    g2.setFont(new Font("SansSerif", Font.BOLD, 8));
                    String fStr = String.valueOf(freq);
                    int fw = g2.getFontMetrics().stringWidth(fStr);
                    // The count is shown only for bars at least 16 px wide, and only when the bar
                    // top is low enough (y > 14) for the text to fit above it.
                    if (y > 14) g2.drawString(fStr, x + (barW - fw) / 2, y - 2);
                }

                // The 3 px step matches the 3 px subtracted in barW.
                x += barW + 3;
            }

            g2.dispose();
        }
    }
}
