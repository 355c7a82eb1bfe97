package syvazo.service;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import syvazo.model.Resultat;
import syvazo.model.Statistiques;
import syvazo.model.Ticket;
import syvazo.model.Tirage;

/**
 * Service central de l'application :
 *  - tickets du joueur (manuel, Flash, IA)
 *  - historique des tirages, téléchargé depuis FDJ
 *  - statistiques et vérification des tickets
 *
 * Tickets et tirages sont conservés dans un seul fichier de sauvegarde
 * (sérialisation Java), réécrit après chaque changement.
 */
public class EuroMillionsService {

    /** Fichier des résultats FDJ, remplacé par la propriété système {@code fdj.url}. */
    public static final String URL_FDJ =
        "https://www.fdj.fr/jeux-de-tirage/euromillions-my-million/historique/euromillions.csv";

    /** Délai de connexion et de lecture du téléchargement, en millisecondes. */
    private static final int DELAI_MS = 10_000;

    private static final DateTimeFormatter FORMAT_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private final Path sauvegarde;
    private final List<Ticket> tickets = new ArrayList<>();
    /** Du plus ancien au plus récent. Remplacé en entier par un téléchargement réussi. */
    private volatile List<Tirage> historique = new ArrayList<>();
    /** Adresse du dernier téléchargement réussi, null tant que les tirages viennent de la sauvegarde. */
    private volatile String urlChargee;
    private final Random hasard = new Random();

    // ─── Constructeur ────────────────────────────────────────────────────────

    @SuppressWarnings("unchecked")
    public EuroMillionsService() {
        this.sauvegarde = Paths.get(System.getProperty("euromillions.sauvegarde",
            Paths.get(System.getProperty("user.home"), ".euromillions.ser").toString()));
        // No file yet: an empty start.
        if (!Files.exists(sauvegarde)) return;
        try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(sauvegarde))) {
            tickets.addAll((List<Ticket>) in.readObject());
            historique = (List<Tirage>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Sauvegarde illisible : " + sauvegarde, e);
        }
    }

    // ─── Tickets ─────────────────────────────────────────────────────────────

    public List<Ticket> getMesTickets() { return new ArrayList<>(tickets); }

    public Ticket enregistrerTicketManuel(int[] numeros, int[] etoiles) {
        // Ticket checks the counts and throws IllegalArgumentException with its own message.
        return enregistrer(new Ticket(numeros, etoiles, "Manuel"));
    }

    public Ticket genererTicketFlash() {
        // distinct() before limit() gives distinct values: 5 of 1–50 and 2 of 1–12.
        int[] numeros = hasard.ints(1, 51).distinct().limit(5).toArray();
        int[] etoiles = hasard.ints(1, 13).distinct().limit(2).toArray();
        return enregistrer(new Ticket(numeros, etoiles, "Flash"));
    }

    public Ticket genererTicketIntelligent() {
        Statistiques stats = calculerStatistiques();
        return enregistrer(new Ticket(stats.getNumerosPlusFrequents(5),
                                      stats.getEtoilesPlusFrequentes(2), "IA"));
    }

    private synchronized Ticket enregistrer(Ticket ticket) {
        tickets.add(ticket);
        try {
            sauvegarder(historique);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return ticket;
    }

    // ─── Tirages ─────────────────────────────────────────────────────────────

    public List<Tirage> getHistorique() { return Collections.unmodifiableList(historique); }

    public Tirage getDernierTirage() {
        List<Tirage> tirages = historique;
        return tirages.isEmpty() ? null : tirages.get(tirages.size() - 1);
    }

    /**
     * Télécharge le fichier des résultats FDJ et remplace l'historique.
     * Retourne false en cas d'échec, l'historique restant alors inchangé.
     */
    public boolean chargerDonneesReelles() {
        String url = System.getProperty("fdj.url", URL_FDJ);
        try {
            // Parsing and saving come before the history is replaced, so any failure keeps it.
            List<Tirage> tirages = lireFichierFdj(telecharger(url));
            synchronized (this) {
                sauvegarder(tirages);
                historique = tirages;
                urlChargee = url;
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    private static String telecharger(String url) throws IOException {
        HttpURLConnection cnx = (HttpURLConnection) URI.create(url).toURL().openConnection();
        cnx.setConnectTimeout(DELAI_MS);
        cnx.setReadTimeout(DELAI_MS);
        // getInputStream throws on an HTTP error status.
        try (InputStream in = cnx.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            cnx.disconnect();
        }
    }

    /**
     * Lit le fichier FDJ : séparateur ';', une ligne d'en-tête, colonnes repérées par leur nom.
     * Les tirages sont rendus triés par date, du plus ancien au plus récent.
     */
    private static List<Tirage> lireFichierFdj(String contenu) {
        String[] lignes = contenu.split("\\R");
        List<String> entete = Arrays.asList(lignes[0].trim().split(";"));
        int colDate    = colonne(entete, "date_de_tirage");
        int colJackpot = colonne(entete, "jackpot");
        int[] colBoules  = new int[5];
        int[] colEtoiles = new int[2];
        for (int i = 0; i < 5; i++) colBoules[i]  = colonne(entete, "boule_" + (i + 1));
        for (int i = 0; i < 2; i++) colEtoiles[i] = colonne(entete, "etoile_" + (i + 1));

        List<Tirage> tirages = new ArrayList<>();
        for (int l = 1; l < lignes.length; l++) {
            if (lignes[l].isBlank()) continue;
            String[] c = lignes[l].split(";");
            int[] numeros = new int[5];
            int[] etoiles = new int[2];
            for (int i = 0; i < 5; i++) numeros[i] = valeur(c[colBoules[i]], 50);
            for (int i = 0; i < 2; i++) etoiles[i] = valeur(c[colEtoiles[i]], 12);
            // French files may write the jackpot with a decimal comma: "130,6".
            double jackpot = Double.parseDouble(c[colJackpot].trim().replace(',', '.'));
            tirages.add(new Tirage(numeros, etoiles,
                LocalDate.parse(c[colDate].trim(), FORMAT_DATE), jackpot));
        }
        tirages.sort(Comparator.comparing(Tirage::getDate));
        return tirages;
    }

    private static int colonne(List<String> entete, String nom) {
        int index = entete.indexOf(nom);
        if (index < 0) throw new IllegalArgumentException("Colonne absente : " + nom);
        return index;
    }

    /** Valeur entre 1 et max : les statistiques s'en servent comme index. */
    private static int valeur(String texte, int max) {
        int v = Integer.parseInt(texte.trim());
        if (v < 1 || v > max) throw new IllegalArgumentException("Valeur hors limites : " + v);
        return v;
    }

    public String getSourceUtilisee() {
        List<Tirage> tirages = historique;
        if (tirages.isEmpty()) return "aucun tirage chargé";
        String origine = urlChargee != null ? "FDJ (" + urlChargee + ")" : "sauvegarde locale";
        return origine + " — " + tirages.size() + " tirages";
    }

    // ─── Statistiques et vérification ────────────────────────────────────────

    public Statistiques calculerStatistiques() {
        List<Tirage> tirages = historique;
        // Index n - 1 holds the count of number n, as Statistiques expects.
        int[] freqNumeros = new int[50];
        int[] freqEtoiles = new int[12];
        for (Tirage t : tirages) {
            for (int n : t.getNumeros()) freqNumeros[n - 1]++;
            for (int e : t.getEtoiles()) freqEtoiles[e - 1]++;
        }
        return new Statistiques(freqNumeros, freqEtoiles, tirages.size());
    }

    public List<Resultat> verifierTousLesTickets() {
        Tirage dernier = getDernierTirage();
        List<Resultat> resultats = new ArrayList<>();
        for (Ticket t : getMesTickets()) resultats.add(new Resultat(t, dernier));
        return resultats;
    }

    // ─── Sauvegarde ──────────────────────────────────────────────────────────

    /** Écrit les tickets et les tirages donnés ; synchronized chez les appelants. */
    private void sauvegarder(List<Tirage> tirages) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(sauvegarde))) {
            out.writeObject(tickets);
            out.writeObject(tirages);
        }
    }
}
