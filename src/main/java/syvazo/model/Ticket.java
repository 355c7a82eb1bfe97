/*
 * Holds one played grid of five numbers and two stars, plus the purchase date, a play mode and a
 * short random identifier. The constructor checks only the array lengths, then copies and sorts
 * the values. The getters hand out copies, so callers such as Resultat, which counts shared values
 * with a draw, cannot change the stored order.
 */
package syvazo.model;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.UUID;

/**
 * Représente un ticket de jeu : 5 numéros (1-50) + 2 étoiles (1-12).
 *
 * Règles de validation :
 *  - exactement 5 numéros
 *  - exactement 2 étoiles
 */
public class Ticket implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int[]    numeros;   // 5 valeurs triées
    private final int[]    etoiles;   // 2 valeurs triées
    private final LocalDate dateAchat;
    private final String   mode;
    private final String   id;        // identifiant court (8 chars hex)

    // ─── Constructeur ────────────────────────────────────────────────────────

    public Ticket(int[] numeros, int[] etoiles, String mode) {
        if (numeros == null || numeros.length != 5) {
            throw new IllegalArgumentException("Un ticket doit avoir exactement 5 numéros.");
        }
        if (etoiles == null || etoiles.length != 2) {
            throw new IllegalArgumentException("Un ticket doit avoir exactement 2 étoiles.");
        }
        // Copying before sorting leaves the caller's arrays in their original order, and later
        // edits to them cannot reach this ticket.
        this.numeros  = Arrays.copyOf(numeros, 5);
        this.etoiles  = Arrays.copyOf(etoiles, 2);
        Arrays.sort(this.numeros);
        Arrays.sort(this.etoiles);
        this.dateAchat = LocalDate.now();
        this.mode      = mode;
        // The first eight characters of a random UUID string are hex digits, uppercased here, so
        // the id is eight characters with no dash.
        this.id        = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
    }

    // ─── Getters ─────────────────────────────────────────────────────────────

    public int[]    getNumeros()  { return Arrays.copyOf(numeros, numeros.length); }
    public int[]    getEtoiles()  { return Arrays.copyOf(etoiles, etoiles.length); }
    public LocalDate getDateAchat(){ return dateAchat; }
    public String   getMode()      { return mode; }
    public String   getId()        { return id; }

    // ─── Affichage ───────────────────────────────────────────────────────────

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(id).append("] ");
        sb.append("Numéros: ");
        // %02d pads to two digits, so 7 prints as "07 ".
        for (int n : numeros) sb.append(String.format("%02d ", n));
        sb.append("| Étoiles: ");
        for (int e : etoiles) sb.append(String.format("%02d ", e));
        sb.append("| ").append(dateAchat).append(" (").append(mode).append(")");
        return sb.toString();
    }
}
