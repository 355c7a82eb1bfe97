package syvazo.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Calcule et stocke les statistiques sur une liste de tirages :
 *  - fréquence d'apparition de chaque numéro (1–50)
 *  - fréquence d'apparition de chaque étoile (1–12)
 */
public class Statistiques {

    /** Tableau de fréquence des numéros : index 0 ↔ numéro 1 */
    private final int[] frequenceNumeros;
    /** Tableau de fréquence des étoiles : index 0 ↔ étoile 1 */
    private final int[] frequenceEtoiles;
    /** Nombre de tirages analysés */
    private final int nbTirages;

    // ─── Constructeur ────────────────────────────────────────────────────────

    public Statistiques(int[] frequenceNumeros, int[] frequenceEtoiles, int nbTirages) {
        // The arrays are kept as passed, without a copy. Later changes by the caller show up here.
        this.frequenceNumeros = frequenceNumeros;
        this.frequenceEtoiles = frequenceEtoiles;
        this.nbTirages        = nbTirages;
    }

    // ─── Accès brut ──────────────────────────────────────────────────────────

    public int[] getFrequenceNumeros() { return frequenceNumeros; }
    /**
     * Returns the internal array itself, so a caller can alter the stored frequencies.
     */
    public int[] getFrequenceEtoiles() { return frequenceEtoiles; }
    public int   getNbTirages()        { return nbTirages; }

    // ─── Top / Flop ──────────────────────────────────────────────────────────

    /**
     * Retourne les {@code n} numéros les plus fréquents (1–50).
     */
    public int[] getNumerosPlusFrequents(int n) {
        // An offset of 1 turns index 0 into number 1.
        return topN(frequenceNumeros, n, 1);
    }

    /**
     * Retourne les {@code n} numéros les moins fréquents (1–50) = "retardataires".
     */
    public int[] getNumerosRetardataires(int n) {
        return bottomN(frequenceNumeros, n, 1);
    }

    /**
     * Retourne les {@code n} étoiles les plus fréquentes (1–12).
     */
    public int[] getEtoilesPlusFrequentes(int n) {
        return topN(frequenceEtoiles, n, 1);
    }

    // ─── Helpers privés ──────────────────────────────────────────────────────

    /**
     * Retourne les n indices (décalés de {@code offset}) ayant les plus grandes valeurs.
     */
    private int[] topN(int[] freq, int n, int offset) {
        // Selection by repeated scans. If n exceeds the array length, it is capped at that length;
        // a negative n throws when the array is allocated. The strict > keeps the lowest index on
        // ties, so equal frequencies come out in ascending number order. Example: freq {4,7,7,2},
        // n=2 gives {2,3}.
        int[] result = new int[Math.min(n, freq.length)];
        boolean[] used = new boolean[freq.length];
        for (int i = 0; i < result.length; i++) {
            int maxIdx = -1;
            for (int j = 0; j < freq.length; j++) {
                if (!used[j] && (maxIdx == -1 || freq[j] > freq[maxIdx])) {
                    maxIdx = j;
                }
            }
            // maxIdx is always found here, since result.length never exceeds the number of unused
            // entries.
            used[maxIdx] = true;
            result[i] = maxIdx + offset;  // +offset pour obtenir le vrai numéro
        }
        return result;
    }

    /**
     * Retourne les n indices (décalés de {@code offset}) ayant les plus petites valeurs.
     */
    private int[] bottomN(int[] freq, int n, int offset) {
        // Mirror of topN: the strict < gives the lowest number first among equal frequencies.
        int[] result = new int[Math.min(n, freq.length)];
        boolean[] used = new boolean[freq.length];
        for (int i = 0; i < result.length; i++) {
            int minIdx = -1;
            for (int j = 0; j < freq.length; j++) {
                if (!used[j] && (minIdx == -1 || freq[j] < freq[minIdx])) {
                    minIdx = j;
                }
            }
            used[minIdx] = true;
            result[i] = minIdx + offset;
        }
        return result;
    }

    /**
     * Retourne une Map triée par valeur décroissante (pour affichage statistique).
     */
    public Map<Integer, Integer> getMapFrequenceNumeros() {
        // LinkedHashMap keeps insertion order, so iteration follows descending frequency; a
        // HashMap would lose it.
        Map<Integer, Integer> map = new LinkedHashMap<>();
        // On trie par fréquence décroissante
        int[] sorted = topN(frequenceNumeros, frequenceNumeros.length, 1);
        for (int num : sorted) {
            // num - 1 undoes the offset of 1 applied by topN.
            map.put(num, frequenceNumeros[num - 1]);
        }
        return map;
    }

    /**
     * Retourne une Map triée par fréquence décroissante pour les étoiles.
     */
    public Map<Integer, Integer> getMapFrequenceEtoiles() {
        Map<Integer, Integer> map = new LinkedHashMap<>();
        int[] sorted = topN(frequenceEtoiles, frequenceEtoiles.length, 1);
        for (int e : sorted) {
            map.put(e, frequenceEtoiles[e - 1]);
        }
        return map;
    }
}
