/*
 * Checks how Resultat ranks a Ticket against one fixed Tirage by counting matched numbers and
 * stars, including the rank, label, approximate gain and winning flag it reports.
 */
package syvazo.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

class ResultatTest {

    /**
     * Numbers 7, 9, 20, 33, 44 and stars 3, 11; every ticket below is compared with this draw.
     */
    private static final Tirage TIRAGE =
        new Tirage(new int[]{7, 9, 20, 33, 44}, new int[]{3, 11}, LocalDate.of(2026, 12, 15), 17);

    private static Resultat comparer(int[] numeros, int[] etoiles) {
        return new Resultat(new Ticket(numeros, etoiles, "Manuel"), TIRAGE);
    }

    @Test
    void troisPlusDeuxPasseAvantQuatrePlusZero() {
        // Matches 33, 9 and 7 plus both stars given in another order, so matching ignores
        // position; 3+2 gets rank 6, a better rank than the 4+0 case below.
        Resultat r32 = comparer(new int[]{33, 1, 9, 2, 7}, new int[]{11, 3});
        assertEquals(3, r32.getNumerosCorrects());
        assertEquals(2, r32.getEtoilesCorrectes());
        assertEquals(6, r32.getRang());
        assertEquals("⭐ Rang 6 (3+2)", r32.getLibelleRang());
        assertEquals("~ 60 €", r32.getGainApproximatif());
        assertTrue(r32.isGagnant());

        // Matches 7, 9, 20 and 33 but no star, which gives rank 7.
        Resultat r40 = comparer(new int[]{7, 9, 20, 33, 1}, new int[]{1, 2});
        assertEquals(7, r40.getRang());
        assertEquals("⭐ Rang 7 (4+0)", r40.getLibelleRang());
        assertEquals("~ 37 €", r40.getGainApproximatif());
    }

    @Test
    void unPlusUnEtZeroPlusDeuxNeGagnentRien() {
        // The first ticket is 1+1 (number 7, star 3) and the second 0+2; both fall outside every
        // rank and pay nothing.
        for (Resultat r : new Resultat[]{
                comparer(new int[]{7, 1, 2, 4, 5}, new int[]{3, 1}),
                comparer(new int[]{1, 2, 4, 5, 6}, new int[]{3, 11})}) {
            assertEquals(0, r.getRang());
            assertEquals("❌ Aucun gain", r.getLibelleRang());
            assertEquals("0 €", r.getGainApproximatif());
            assertFalse(r.isGagnant());
        }
    }
}
