package syvazo.model;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.Arrays;

/**
 * Représente un tirage officiel : 5 boules principales + 2 étoiles,
 * accompagnés de la date et du montant du jackpot de ce tirage.
 */
public class Tirage implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int[]    numeros;   // 5 valeurs entre 1 et 50
    private final int[]    etoiles;   // 2 valeurs entre 1 et 12
    private final LocalDate date;
    /**
     * Unit is millions of euros. toString rounds it with no decimals: 130.6 prints as "131 M€".
     */
    private double         jackpot;   // Montant du jackpot en millions d'euros

    // ─── Constructeur ────────────────────────────────────────────────────────

    public Tirage(int[] numeros, int[] etoiles, LocalDate date, double jackpot) {
        // No length check: copyOf pads a shorter array with zeros, which then sort to the front,
        // and truncates a longer one. A null array throws.
        this.numeros  = Arrays.copyOf(numeros, 5);
        this.etoiles  = Arrays.copyOf(etoiles, 2);
        Arrays.sort(this.numeros);
        Arrays.sort(this.etoiles);
        this.date    = date;
        this.jackpot = jackpot;
    }

    // ─── Getters ─────────────────────────────────────────────────────────────

    public int[]    getNumeros() { return Arrays.copyOf(numeros, numeros.length); }
    /**
     * Returns a copy, so Resultat can read the values without changing the draw.
     */
    public int[]    getEtoiles() { return Arrays.copyOf(etoiles, etoiles.length); }
    public LocalDate getDate()   { return date; }
    public double   getJackpot() { return jackpot; }

    // ─── Affichage ───────────────────────────────────────────────────────────

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(date).append(" | Numéros: ");
        for (int n : numeros) sb.append(String.format("%02d ", n));
        sb.append("| ★ ");
        for (int e : etoiles) sb.append(String.format("%02d ", e));
        sb.append("| Jackpot: ").append(String.format("%.0f M€", jackpot));
        return sb.toString();
    }
}
