/*
 * Runs EuroMillionsService against a save file in a fresh temporary directory and a local HTTP
 * server that stands in for the results download, through the euromillions.sauvegarde and fdj.url
 * system properties. servir must run before chargerDonneesReelles, which reads fdj.url at call
 * time. The tests cover ticket creation, download success and failure, checking against the latest
 * draw, and reloading from the save.
 */
package syvazo.service;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import syvazo.model.Resultat;
import syvazo.model.Ticket;
import syvazo.model.Tirage;

class EuroMillionsServiceTest {

    /**
     * The column names that lireFichierFdj looks up by name; the columns may appear in any order.
     */
    private static final String ENTETE =
        "date_de_tirage;boule_1;boule_2;boule_3;boule_4;boule_5;etoile_1;etoile_2;jackpot\n";
    /** Newest first, as a results file lists them. */
    private static final String TROIS_TIRAGES = ENTETE
        + "08/12/2026;41;30;20;10;48;4;3;37\n"
        + "04/12/2026;10;20;30;40;49;3;5;27\n"
        + "01/12/2026;50;40;30;20;10;3;4;17\n";

    /**
     * The current server, which arreter stops; servir overwrites this field with each new server.
     */
    private HttpServer serveur;

    @BeforeEach
    void sauvegardeTemporaire(@TempDir Path dossier) {
        // Each test gets its own empty directory, so the constructor finds no save file and starts
        // with no tickets and no draws.
        System.setProperty("euromillions.sauvegarde", dossier.resolve("sauvegarde.ser").toString());
    }

    @AfterEach
    void arreter() {
        // Clearing fdj.url makes a later service fall back to URL_FDJ unless its test calls servir
        // again.
        if (serveur != null) serveur.stop(0);
        System.clearProperty("fdj.url");
    }

    /** Serves the text on 127.0.0.1 and points fdj.url at it. */
    private void servir(String contenu) throws IOException {
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        serveur = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] octets = contenu.getBytes(StandardCharsets.UTF_8);
        serveur.createContext("/euromillions.csv", echange -> {
            // The declared length equals the byte count, and closing the body ends the exchange.
            echange.sendResponseHeaders(200, octets.length);
            try (OutputStream out = echange.getResponseBody()) { out.write(octets); }
        });
        serveur.start();
        System.setProperty("fdj.url",
            "http://127.0.0.1:" + serveur.getAddress().getPort() + "/euromillions.csv");
    }

    /** A service whose history is TROIS_TIRAGES, downloaded from 127.0.0.1. */
    private EuroMillionsService serviceCharge() throws IOException {
        servir(TROIS_TIRAGES);
        EuroMillionsService service = new EuroMillionsService();
        assertTrue(service.chargerDonneesReelles());
        return service;
    }

    private static List<Integer> liste(int[] valeurs) {
        return Arrays.stream(valeurs).boxed().toList();
    }

    // ─── Tickets ─────────────────────────────────────────────────────────────

    @Test
    void ticketManuelEnregistreEtMauvaisNombreRefuse() {
        // A fresh service has no tickets, so the list must hold exactly the one ticket created
        // here.
        EuroMillionsService service = new EuroMillionsService();
        Ticket t = service.enregistrerTicketManuel(new int[]{44, 3, 12, 7, 20}, new int[]{9, 2});
        assertEquals("Manuel", t.getMode());
        assertEquals(List.of(t), service.getMesTickets());

        // Ticket rejects the four-number grid in its constructor, before enregistrer runs, so the
        // list still holds one ticket.
        IllegalArgumentException ex = assertThrows(IllegalArgumentException.class,
            () -> service.enregistrerTicketManuel(new int[]{1, 2, 3, 4}, new int[]{1, 2}));
        assertEquals("Un ticket doit avoir exactement 5 numéros.", ex.getMessage());
        assertEquals(1, service.getMesTickets().size());
    }

    @Test
    void ticketFlashValeursDistinctesDansLesBornes() {
        EuroMillionsService service = new EuroMillionsService();
        Ticket t = service.genererTicketFlash();
        assertEquals("Flash", t.getMode());
        // Counting distinct values that are in range and finding 5 proves there are no repeats and
        // none out of bounds.
        assertEquals(5, liste(t.getNumeros()).stream().distinct().filter(n -> n >= 1 && n <= 50).count());
        assertEquals(2, liste(t.getEtoiles()).stream().distinct().filter(e -> e >= 1 && e <= 12).count());
        assertEquals(List.of(t), service.getMesTickets());
    }

    @Test
    void ticketIntelligentPrendLesPlusFrequents() throws IOException {
        EuroMillionsService service = serviceCharge();
        Ticket t = service.genererTicketIntelligent();
        // 10, 20, 30 three times, 40 twice, then 41 the lowest of the numbers seen once.
        assertArrayEquals(new int[]{10, 20, 30, 40, 41}, t.getNumeros());
        // Star 3 is drawn three times and star 4 twice, against star 5 once.
        assertArrayEquals(new int[]{3, 4}, t.getEtoiles());
        assertEquals("IA", t.getMode());
        assertEquals(List.of(t), service.getMesTickets());
    }

    // ─── Téléchargement ──────────────────────────────────────────────────────

    @Test
    void chargementDuFichierFdj() throws IOException {
        // Serves the stub file, read relative to the working directory, through the same local
        // server.
        servir(Files.readString(Path.of("stubs/fdj/euromillions.csv")));
        EuroMillionsService service = new EuroMillionsService();
        // Before the download the temporary save is empty, so no draw is loaded.
        assertEquals("aucun tirage chargé", service.getSourceUtilisee());
        assertTrue(service.chargerDonneesReelles());

        List<Tirage> historique = service.getHistorique();
        // Each date must come strictly before the next, so the file's rows end up oldest first
        // with no two on the same day.
        for (int i = 1; i < historique.size(); i++) {
            assertTrue(historique.get(i - 1).getDate().isBefore(historique.get(i).getDate()));
        }
        Tirage dernier = service.getDernierTirage();
        assertEquals(LocalDate.of(2026, 12, 15), dernier.getDate());
        assertArrayEquals(new int[]{6, 9, 11, 27, 43}, dernier.getNumeros());
        assertArrayEquals(new int[]{5, 10}, dernier.getEtoiles());
        assertEquals(69.4, dernier.getJackpot());

        // Each draw adds five numbers, so the frequencies sum to five times the number of draws.
        assertEquals(historique.size(), service.calculerStatistiques().getNbTirages());
        assertEquals(5 * historique.size(),
            Arrays.stream(service.calculerStatistiques().getFrequenceNumeros()).sum());
        // After a successful download the source text names the URL that was actually used.
        assertTrue(service.getSourceUtilisee().contains(System.getProperty("fdj.url")));
    }

    @Test
    void echecDuChargementGardeLHistorique() throws IOException {
        EuroMillionsService service = serviceCharge();
        List<Tirage> avant = service.getHistorique();

        // The old server is stopped first because servir replaces the field and the old server
        // would otherwise keep running.
        serveur.stop(0);
        // Renaming the jackpot column makes the column lookup throw IllegalArgumentException,
        // which chargerDonneesReelles catches and turns into false.
        servir(TROIS_TIRAGES.replace(";jackpot", ";gain"));
        assertFalse(service.chargerDonneesReelles());
        // avant wraps the old list, and a failed load never replaces historique, so the contents
        // still compare equal.
        assertEquals(avant, service.getHistorique());

        // fdj.url still points at the stopped server's port, so the connection itself fails.
        serveur.stop(0);
        assertFalse(service.chargerDonneesReelles());
        assertEquals(avant, service.getHistorique());
    }

    // ─── Vérification et sauvegarde ──────────────────────────────────────────

    @Test
    void verificationContreLeDernierTirage() throws IOException {
        // The latest draw is 08/12 (41, 30, 20, 10, 48 with stars 4, 3), whatever the row order in
        // the file.
        EuroMillionsService service = serviceCharge();
        service.enregistrerTicketManuel(new int[]{10, 20, 30, 41, 48}, new int[]{3, 4});
        service.enregistrerTicketManuel(new int[]{10, 20, 30, 1, 2}, new int[]{3, 4});
        service.enregistrerTicketManuel(new int[]{1, 2, 5, 6, 7}, new int[]{1, 2});

        List<Resultat> resultats = service.verifierTousLesTickets();
        // 5+2 gives rank 1, 10-20-30 with both stars gives 3+2 and rank 6, and nothing matched
        // gives 0; results follow the order of the tickets.
        assertEquals(List.of(1, 6, 0), resultats.stream().map(Resultat::getRang).toList());
        assertEquals(service.getMesTickets(), resultats.stream().map(Resultat::getTicket).toList());
    }

    @Test
    void unSecondServiceRetrouveTicketsEtTirages() throws IOException {
        EuroMillionsService premier = serviceCharge();
        // Saving the Flash ticket rewrites the file with the ticket and the three downloaded
        // draws.
        Ticket t = premier.genererTicketFlash();

        // The save property is still set, so this instance reads the file the first one wrote.
        EuroMillionsService second = new EuroMillionsService();
        List<Ticket> tickets = second.getMesTickets();
        assertEquals(1, tickets.size());
        assertEquals(t.getId(), tickets.get(0).getId());
        assertEquals(t.getDateAchat(), tickets.get(0).getDateAchat());
        assertEquals(3, second.getHistorique().size());
        assertEquals(LocalDate.of(2026, 12, 8), second.getDernierTirage().getDate());
        // Its draws come from the save and urlChargee stays null, so the source is reported as
        // local.
        assertEquals("sauvegarde locale — 3 tirages", second.getSourceUtilisee());
    }
}
