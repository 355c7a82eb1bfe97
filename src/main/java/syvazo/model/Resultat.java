package syvazo.model;

/**
 * Résultat de la comparaison entre un Ticket et un Tirage.
 *
 * Convention Euromillions :
 * <pre>
 *   Rang 1  : 5 nums + 2 étoiles  → JACKPOT
 *   Rang 2  : 5 nums + 1 étoile
 *   Rang 3  : 5 nums + 0 étoile
 *   Rang 4  : 4 nums + 2 étoiles
 *   Rang 5  : 4 nums + 1 étoile
 *   Rang 6  : 3 nums + 2 étoiles
 *   Rang 7  : 4 nums + 0 étoile
 *   Rang 8  : 2 nums + 2 étoiles
 *   Rang 9  : 3 nums + 1 étoile
 *   Rang 10 : 3 nums + 0 étoile
 *   Rang 11 : 1 num  + 2 étoiles
 *   Rang 12 : 2 nums + 1 étoile
 *   Rang 13 : 2 nums + 0 étoile
 * </pre>
 */
public class Resultat {

    private final Ticket ticket;
    private final Tirage tirage;

    /** Nombre de numéros communs */
    private final int numerosCorrects;
    /** Nombre d'étoiles communes */
    private final int etoilesCorrectes;

    /**
     * Both counts are computed once here; the ticket and draw getters hand back copies, so
     * changing those arrays later does not change this result.
     */
    public Resultat(Ticket ticket, Tirage tirage) {
        this.ticket = ticket;
        this.tirage = tirage;
        // Counts every equal pair between the two arrays, so the order of values does not matter.
        // Example: ticket 3 7 12 20 44 against draw 7 9 20 33 44 gives 3.
        this.numerosCorrects  = compterCommuns(ticket.getNumeros(),  tirage.getNumeros());
        this.etoilesCorrectes = compterCommuns(ticket.getEtoiles(), tirage.getEtoiles());
    }

    // ─── Calcul des correspondances ──────────────────────────────────────────

    private int compterCommuns(int[] valeursTicket, int[] valeursTirage) {
        // Nested scan over both arrays; the inputs need not be sorted.
        int count = 0;
        for (int v : valeursTicket) {
            for (int t : valeursTirage) {
                if (v == t) { count++; }
            }
        }
        return count;
    }

    public int getNumerosCorrects()  { return numerosCorrects; }
    public int getEtoilesCorrectes() { return etoilesCorrectes; }

    public Ticket getTicket() { return ticket; }
    public Tirage getTirage() { return tirage; }

    // ─── Classification ──────────────────────────────────────────────────────

    /**
     * Retourne le rang (1–13) ou 0 si aucun rang.
     */
    public int getRang() {
        // Rank does not follow the number count alone: 3+2 (rank 6) beats 4+0 (rank 7). Any pair
        // not listed, such as 1+1, 0+2 or 1+0, gives 0. Each pair appears once, so the order of
        // the tests does not matter.
        int n = numerosCorrects;
        int e = etoilesCorrectes;

        if (n == 5 && e == 2) return 1;
        if (n == 5 && e == 1) return 2;
        if (n == 5 && e == 0) return 3;
        if (n == 4 && e == 2) return 4;
        if (n == 4 && e == 1) return 5;
        if (n == 3 && e == 2) return 6;
        if (n == 4 && e == 0) return 7;
        if (n == 2 && e == 2) return 8;
        if (n == 3 && e == 1) return 9;
        if (n == 3 && e == 0) return 10;
        if (n == 1 && e == 2) return 11;
        if (n == 2 && e == 1) return 12;
        if (n == 2 && e == 0) return 13;
        return 0;
    }

    /** Libellé humain du rang */
    public String getLibelleRang() {
        // Recomputes the rank on every call.
        switch (getRang()) {
            case 1:  return "🏆 RANG 1 — JACKPOT! (5+2)";
            case 2:  return "🥇 Rang 2 (5+1)";
            case 3:  return "🥈 Rang 3 (5+0)";
            case 4:  return "🥉 Rang 4 (4+2)";
            case 5:  return "⭐ Rang 5 (4+1)";
            case 6:  return "⭐ Rang 6 (3+2)";
            case 7:  return "⭐ Rang 7 (4+0)";
            case 8:  return "⭐ Rang 8 (2+2)";
            case 9:  return "⭐ Rang 9 (3+1)";
            case 10: return "⭐ Rang 10 (3+0)";
            case 11: return "⭐ Rang 11 (1+2)";
            case 12: return "⭐ Rang 12 (2+1)";
            case 13: return "⭐ Rang 13 (2+0)";
            default: return "❌ Aucun gain";
        }
    }

    /** Gain approximatif en euros */
    public String getGainApproximatif() {
        // Fixed text per rank, not derived from the draw's jackpot. Ranks 10 and 11 share the same
        // text.
        switch (getRang()) {
            case 1:  return "JACKPOT (variable)";
            case 2:  return "~ 500 000 €";
            case 3:  return "~ 50 000 €";
            case 4:  return "~ 3 000 €";
            case 5:  return "~ 160 €";
            case 6:  return "~ 60 €";
            case 7:  return "~ 37 €";
            case 8:  return "~ 30 €";
            case 9:  return "~ 17 €";
            case 10: return "~ 12 €";
            case 11: return "~ 12 €";
            case 12: return "~ 9 €";
            case 13: return "~ 4 €";
            default: return "0 €";
        }
    }

    /**
     * True exactly for ranks 1 to 13.
     */
    public boolean isGagnant() { return getRang() > 0; }

    @Override
    public String toString() {
        return String.format("Ticket %s | %d numéro(s) + %d étoile(s) → %s",
                ticket.getId(), numerosCorrects, etoilesCorrectes, getLibelleRang());
    }
}
