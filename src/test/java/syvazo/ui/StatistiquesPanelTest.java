package syvazo.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import syvazo.util.UIConstants;

class StatistiquesPanelTest {

    @Test
    void ligneTheoriqueDesEtoilesAuTauxDesEtoiles() throws Exception {
        // 12 draws give 24 stars: each of the 12 comes out twice, exactly the expected count.
        Map<Integer, Integer> etoiles = new LinkedHashMap<>();
        for (int e = 1; e <= 12; e++) etoiles.put(e, 2);
        Constructor<?> constructeur = Class.forName("syvazo.ui.StatistiquesPanel$FrequenceBarChart")
            .getDeclaredConstructor(Map.class, Color.class, int.class, int.class);
        constructeur.setAccessible(true);
        JPanel graphique = (JPanel) constructeur.newInstance(etoiles, UIConstants.FOND_ETOILE, 12, 2);
        graphique.setSize(graphique.getPreferredSize());

        BufferedImage image = new BufferedImage(graphique.getWidth(), graphique.getHeight(),
                                                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        graphique.paint(g);
        g.dispose();

        // The dashed line starts at x = 0, left of the first bar (x = 10). With the expected
        // count equal to the highest one, it lies at the top of the bars (y = 5).
        int fond = UIConstants.FOND_CARTE.getRGB();
        int y = 0;
        while (image.getRGB(1, y) == fond) y++;
        assertEquals(5, y, 1);
    }
}
