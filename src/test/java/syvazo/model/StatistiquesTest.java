/*
 * Checks how Statistiques orders values built from raw frequency arrays, where index n − 1 holds
 * the count of n: higher counts come first, ties are broken by the lower value, and zero counts
 * are kept.
 */
package syvazo.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class StatistiquesTest {

    @Test
    void topEtFlopAvecEgalitesDansLOrdreCroissant() {
        int[] numeros = new int[50];
        numeros[9] = 4;   // 10
        numeros[2] = 7;   // 3
        numeros[40] = 7;  // 41
        numeros[0] = 4;   // 1
        int[] etoiles = new int[12];
        etoiles[11] = 2;  // 12
        etoiles[4] = 2;   // 5
        Statistiques stats = new Statistiques(numeros, etoiles, 6);

        // 3 and 41 have count 7 and 1 and 10 have count 4, so each tie comes out in ascending
        // order; 2, the lowest number never seen, fills the fifth place.
        assertArrayEquals(new int[]{3, 41, 1, 10, 2}, stats.getNumerosPlusFrequents(5));
        // The least frequent are the numbers with count zero, smallest first, so 1 and 3 are
        // skipped because they were seen.
        assertArrayEquals(new int[]{2, 4, 5, 6, 7}, stats.getNumerosRetardataires(5));
        assertArrayEquals(new int[]{5, 12}, stats.getEtoilesPlusFrequentes(2));
    }

    @Test
    void cartesTrieesParFrequenceDecroissante() {
        int[] numeros = new int[50];
        numeros[49] = 3;
        numeros[24] = 5;
        int[] etoiles = new int[12];
        etoiles[6] = 1;
        etoiles[1] = 4;
        Statistiques stats = new Statistiques(numeros, etoiles, 4);

        List<Integer> cles = new ArrayList<>(stats.getMapFrequenceNumeros().keySet());
        // All 50 numbers are keys, including those never drawn; after 25 (count 5) and 50 (count
        // 3), the zero counts follow in ascending order.
        assertEquals(50, cles.size());
        assertEquals(List.of(25, 50, 1, 2), cles.subList(0, 4));
        assertEquals(5, stats.getMapFrequenceNumeros().get(25));
        assertEquals(List.of(2, 7, 1, 3), new ArrayList<>(stats.getMapFrequenceEtoiles().keySet()).subList(0, 4));
        assertEquals(4, stats.getMapFrequenceEtoiles().get(2));
    }
}
