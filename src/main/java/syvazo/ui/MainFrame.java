/*
 * Builds the main window of a lottery ticket desktop app: a gradient header, four tabs (tickets,
 * latest draw, statistics, checking) and a status bar, all reading from one service object created
 * with the frame. Each tab keeps a container in a field, and its handlers rebuild that container
 * from scratch from the service, then call revalidate and repaint. The builders must run before
 * any handler, because the handlers and the download callback reach the labels and panels through
 * fields the builders assign. A download runs on a background thread, then hands its results back
 * to the Swing event thread with invokeLater.
 */
package syvazo.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import syvazo.model.Resultat;
import syvazo.model.Ticket;
import syvazo.model.Tirage;
import syvazo.service.EuroMillionsService;
import syvazo.util.UIConstants;

/**
 * Fenêtre principale de EuroMillions.
 * Organisée en onglets : Tickets / Tirage / Statistiques / Vérification.
 */
public class MainFrame extends JFrame {

    /**
     * Created during field initialisation, before the constructor body runs, so every builder
     * called from buildUI can already query it.
     */
    private final EuroMillionsService service = new EuroMillionsService();

    // Composants principaux
    private JTabbedPane tabs;
    /**
     * Stays null until buildStatistiquesTab runs; the download callback still checks it before
     * refreshing.
     */
    private StatistiquesPanel statsPanel;

    // Panneau tickets
    private JPanel ticketsListPanel;
    /**
     * Header of the ticket list; only refreshTicketsList sets its text, so the count cannot drift
     * from the list shown.
     */
    private JLabel lblListe;
    /**
     * Manual entry grid; validating reads its selection, while the flash and suggestion actions
     * overwrite it with a generated ticket.
     */
    private GrilleSelectionPanel grilleManuelle;

    // Panneau tirage
    private JPanel tirageAffichage;

    // Panneau vérification
    private JPanel verificationResultats;

    // En-tête et barre de statut
    private JLabel lblJackpot;
    /**
     * Status bar label; created by buildStatusBar and set again by the download callback, so the
     * header must be built first.
     */
    private JLabel lblSource;

    /**
     * The frame is set up, filled, then shown, so the window never appears half built.
     */
    public MainFrame() {
        super("Acme EuroMillions (FDJ)");
        configureFrame();
        buildUI();
        setVisible(true);
    }

    // ── Configuration ─────────────────────────────────────────────────────────

    private void configureFrame() {
        // Closing this window ends the whole program.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setSize(900, 700);
        setMinimumSize(new Dimension(800, 600));
        setLocationRelativeTo(null);

        try {
            // Components created afterwards in buildUI use the cross-platform look; if setting it
            // fails, the look already active stays and the window is still built.
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        } catch (Exception ignore) {}

        getContentPane().setBackground(UIConstants.FOND);
    }

    /**
     * Header, tabs and status bar are built in this order; the download callback uses labels from
     * both the header and the status bar, and its button only exists once the tabs are built.
     */
    private void buildUI() {
        // On a JFrame this goes to the content pane, as do the add calls below.
        setLayout(new BorderLayout());

        // ── En-tête ───────────────────────────────────────────────────────────
        add(buildHeader(), BorderLayout.NORTH);

        // ── Onglets ───────────────────────────────────────────────────────────
        tabs = new JTabbedPane();
        tabs.setBackground(UIConstants.FOND);
        tabs.setForeground(UIConstants.TEXTE);
        tabs.setFont(UIConstants.FONT_BOUTON);

        // The ticket and draw tabs fill their content from the service while being built, so the
        // window opens with current data; the statistics tab is built third, so statsPanel is set
        // before any button can be clicked.
        tabs.addTab("🎟 Mes Tickets",   null, buildTicketsTab(),      "Gérer mes tickets");
        tabs.addTab("🎰 Dernier Tirage", null, buildTirageTab(),       "Voir le dernier tirage");
        tabs.addTab("📊 Statistiques",   null, buildStatistiquesTab(), "Analyser les fréquences");
        tabs.addTab("✅ Vérification",   null, buildVerificationTab(), "Vérifier mes tickets");

        add(tabs, BorderLayout.CENTER);

        // ── Pied de page ──────────────────────────────────────────────────────
        add(buildStatusBar(), BorderLayout.SOUTH);
    }

    // ── EN-TÊTE ───────────────────────────────────────────────────────────────

    private JPanel buildHeader() {
        // An anonymous subclass paints a horizontal gradient over the whole header before the logo
        // and jackpot labels are drawn on it.
        JPanel header = new JPanel(new BorderLayout()) {
            @Override
            protected void paintComponent(Graphics g) {
                // Painting goes through a copy of the Graphics, which is then disposed, so the
                // gradient paint does not carry over into later painting with the shared context.
                Graphics2D g2 = (Graphics2D) g.create();
                GradientPaint gp = new GradientPaint(0, 0, UIConstants.BLEU_CLAIR,
                                                     getWidth(), 0, UIConstants.FOND);
                g2.setPaint(gp);
                g2.fillRect(0, 0, getWidth(), getHeight());
                g2.dispose();
            }
        };
        // Width 0 because the NORTH slot of a BorderLayout stretches the header across the frame;
        // only the 70 pixel height is used.
        header.setPreferredSize(new Dimension(0, 70));
        header.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));

        JLabel logo = new JLabel("★ EUROMILLIONS");
        logo.setFont(new Font("SansSerif", Font.BOLD, 26));
        logo.setForeground(UIConstants.OR);
        header.add(logo, BorderLayout.WEST);

        // Jackpot estimé (dernier jackpot + 10 M€), repris après chaque téléchargement
        lblJackpot = new JLabel(texteJackpot());
        lblJackpot.setFont(UIConstants.FONT_SOUS_TITRE);
        lblJackpot.setForeground(UIConstants.OR_FONCE);
        header.add(lblJackpot, BorderLayout.EAST);

        return header;
    }

    /**
     * Estimates the next jackpot as the last draw's jackpot, in millions, plus 10, rounded by
     * %.0f: a jackpot of 17.6 gives "Prochain jackpot estimé : 28 M€". With no draw available it
     * returns a fixed text instead.
     */
    private String texteJackpot() {
        Tirage dernier = service.getDernierTirage();
        return dernier != null
            ? String.format("Prochain jackpot estimé : %.0f M€", dernier.getJackpot() + 10.0)
            : "Jackpot disponible";
    }

    // ── ONGLET TICKETS ────────────────────────────────────────────────────────

    private JPanel buildTicketsTab() {
        // The left side holds manual entry and its four action buttons; the right side holds the
        // scrollable list of saved tickets; a split pane joins the two.
        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.setBackground(UIConstants.FOND);
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // Zone gauche : saisie manuelle
        JPanel left = new JPanel(new BorderLayout(0, 10));
        left.setBackground(UIConstants.FOND);

        JLabel lblSaisie = new JLabel("Saisie manuelle");
        lblSaisie.setFont(UIConstants.FONT_SOUS_TITRE);
        lblSaisie.setForeground(UIConstants.OR);
        left.add(lblSaisie, BorderLayout.NORTH);

        grilleManuelle = new GrilleSelectionPanel();
        left.add(grilleManuelle, BorderLayout.CENTER);

        // Boutons d'action
        JPanel bouts = new JPanel(new FlowLayout(FlowLayout.LEFT, 8, 0));
        bouts.setBackground(UIConstants.FOND);

        StyledButton btnValider = new StyledButton("✔ Valider ticket", StyledButton.Style.SUCCESS);
        StyledButton btnReset   = new StyledButton("✖ Réinitialiser",  StyledButton.Style.DANGER);
        StyledButton btnFlash   = new StyledButton("⚡ Ticket Flash",   StyledButton.Style.PRIMARY);
        StyledButton btnIA      = new StyledButton("🤖 Suggestion IA",  StyledButton.Style.SECONDARY);

        btnValider.addActionListener(this::onValiderManuel);
        // The lambda reads the grilleManuelle field when clicked, which is already set by then.
        btnReset.addActionListener(e -> grilleManuelle.reset());
        btnFlash.addActionListener(this::onFlash);
        btnIA.addActionListener(this::onIA);

        bouts.add(btnValider);
        bouts.add(btnReset);
        bouts.add(btnFlash);
        bouts.add(btnIA);
        left.add(bouts, BorderLayout.SOUTH);

        // Zone droite : liste de mes tickets
        JPanel right = new JPanel(new BorderLayout(0, 8));
        right.setBackground(UIConstants.FOND);

        // The count is set by refreshTicketsList, on every change of the list.
        lblListe = new JLabel();
        lblListe.setFont(UIConstants.FONT_SOUS_TITRE);
        lblListe.setForeground(UIConstants.OR);
        right.add(lblListe, BorderLayout.NORTH);

        ticketsListPanel = new JPanel();
        // Ticket panels stack top to bottom, one row per ticket, with a strut between them.
        ticketsListPanel.setLayout(new BoxLayout(ticketsListPanel, BoxLayout.Y_AXIS));
        ticketsListPanel.setBackground(UIConstants.FOND);

        JScrollPane scroll = new JScrollPane(ticketsListPanel);
        scroll.setBackground(UIConstants.FOND);
        scroll.getViewport().setBackground(UIConstants.FOND);
        scroll.setBorder(null);
        right.add(scroll, BorderLayout.CENTER);

        // Split
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right);
        // The divider is placed at the left panel's preferred width, so the whole grid and the
        // four buttons on one row stay visible.
        split.setDividerLocation(left.getPreferredSize().width);
        split.setBackground(UIConstants.FOND);
        split.setBorder(null);
        panel.add(split, BorderLayout.CENTER);

        // Needs lblListe and ticketsListPanel, so it runs only after both exist.
        refreshTicketsList();
        return panel;
    }

    /**
     * Saves the grid only when 5 numbers and 2 stars are selected; otherwise an error dialog is
     * shown and nothing changes.
     */
    private void onValiderManuel(ActionEvent e) {
        if (!grilleManuelle.isComplete()) {
            showError("Sélectionnez exactement 5 numéros et 2 étoiles !");
            return;
        }
        List<Integer> nums = grilleManuelle.getSelectedNumeros();
        List<Integer> ets  = grilleManuelle.getSelectedEtoiles();
        // The service takes int arrays, so the selected boxed lists are unboxed in their order.
        int[] n  = nums.stream().mapToInt(Integer::intValue).toArray();
        int[] et = ets.stream().mapToInt(Integer::intValue).toArray();
        try {
            // An IllegalArgumentException from the service leaves the grid as it was, so the user
            // can correct the selection; only a save that succeeds clears the grid and rebuilds
            // the list.
            Ticket t = service.enregistrerTicketManuel(n, et);
            grilleManuelle.reset();
            refreshTicketsList();
            showInfo("Ticket " + t.getId() + " enregistré !");
        } catch (IllegalArgumentException ex) {
            showError(ex.getMessage());
        }
    }

    private void onFlash(ActionEvent e) {
        // The generated ticket is shown in the manual grid, and the list is rebuilt so it shows
        // the service's tickets after generation.
        Ticket t = service.genererTicketFlash();
        grilleManuelle.setSelection(t.getNumeros(), t.getEtoiles());
        refreshTicketsList();
        showInfo("Ticket Flash généré : " + t.getId());
    }

    private void onIA(ActionEvent e) {
        Ticket t = service.genererTicketIntelligent();
        grilleManuelle.setSelection(t.getNumeros(), t.getEtoiles());
        refreshTicketsList();
        // The message reports how many draws the service had in its history when the suggestion
        // was made.
        showInfo("Suggestion IA générée (basée sur " + service.getHistorique().size() + " tirages)");
    }

    /** Recharge la liste des tickets depuis le service. */
    private void refreshTicketsList() {
        // Every row is dropped and rebuilt from the service's current list, so repeated calls
        // never duplicate rows.
        ticketsListPanel.removeAll();
        List<Ticket> tickets = service.getMesTickets();
        lblListe.setText("Mes tickets (" + tickets.size() + ")");
        // With no tickets a grey placeholder line is shown instead of an empty area.
        if (tickets.isEmpty()) {
            JLabel lbl = new JLabel("Aucun ticket enregistré");
            lbl.setForeground(new Color(0x889AAA));
            lbl.setFont(UIConstants.FONT_CORPS);
            lbl.setBorder(BorderFactory.createEmptyBorder(20, 20, 0, 0));
            ticketsListPanel.add(lbl);
        } else {
            for (Ticket t : tickets) {
                TicketPanel tp = new TicketPanel(t);
                // BoxLayout stretches children up to their maximum size, so capping the height at
                // 65 keeps each ticket a single row, whatever the list's height.
                tp.setMaximumSize(new Dimension(Integer.MAX_VALUE, 65));
                // BoxLayout aligns children by their alignmentX, so all ticket rows use left
                // alignment to line up.
                tp.setAlignmentX(Component.LEFT_ALIGNMENT);
                ticketsListPanel.add(tp);
                ticketsListPanel.add(Box.createVerticalStrut(5));
            }
        }
        // Components were added after layout, so the panel must be laid out and painted again.
        ticketsListPanel.revalidate();
        ticketsListPanel.repaint();
    }

    // ── ONGLET TIRAGE ─────────────────────────────────────────────────────────

    private JPanel buildTirageTab() {
        // The draw tab shows a title, the latest draw card with a short history below it, and a
        // refresh button that downloads data in the background.
        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.setBackground(UIConstants.FOND);
        panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

        JLabel titre = new JLabel("Dernier tirage EuroMillions");
        titre.setFont(UIConstants.FONT_TITRE);
        titre.setForeground(UIConstants.OR);
        titre.setHorizontalAlignment(SwingConstants.CENTER);
        panel.add(titre, BorderLayout.NORTH);

        tirageAffichage = new JPanel();
        tirageAffichage.setLayout(new BoxLayout(tirageAffichage, BoxLayout.Y_AXIS));
        tirageAffichage.setBackground(UIConstants.FOND);
        panel.add(tirageAffichage, BorderLayout.CENTER);

        // Bouton d'actualisation (chargement en arrière-plan)
        JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        btnPanel.setBackground(UIConstants.FOND);

        StyledButton btnActualiser = new StyledButton("🔄 Actualiser depuis FDJ®");
        btnActualiser.addActionListener(e -> {
            btnActualiser.setText("⏳ Téléchargement FDJ®...");
            // The button is disabled while a download runs, so a second click cannot start another
            // thread until the callback re-enables it.
            btnActualiser.setEnabled(false);
            new Thread(() -> {
                // The download runs off the event thread, so the window keeps responding while it
                // waits; its boolean only selects the final message.
                boolean ok = service.chargerDonneesReelles();
                // Swing components are updated only on the event thread, so all refreshing is
                // queued back there once the download returns.
                SwingUtilities.invokeLater(() -> {
                    refreshTirage();
                    if (statsPanel != null) statsPanel.refresh();
                    btnActualiser.setText("🔄 Actualiser depuis FDJ®");
                    btnActualiser.setEnabled(true);
                    lblJackpot.setText(texteJackpot());
                    // The header jackpot and the status source are recomputed from the service, as
                    // they may have changed with the download.
                    lblSource.setText(texteSource());
                    // Both outcomes show the source the service reports; a false result adds a
                    // line saying the network was unavailable.
                    String msg = ok 
                        ? "✅ " + service.getSourceUtilisee() 
                        : "⚠️ Réseau indisponible\n" + service.getSourceUtilisee();
                    showInfo(msg);
                });
            }, "fdj-loader").start();
        });
        btnPanel.add(btnActualiser);
        panel.add(btnPanel, BorderLayout.SOUTH);

        refreshTirage();
        return panel;
    }

    /**
     * Rebuilds the draw area: a placeholder if there is no latest draw, otherwise the draw card
     * followed by the history summary, with 20 pixel struts.
     */
    private void refreshTirage() {
        tirageAffichage.removeAll();
        Tirage t = service.getDernierTirage();
        if (t == null) {
            JLabel lbl = new JLabel("Aucun tirage disponible");
            lbl.setForeground(UIConstants.GRIS_CLAIR);
            tirageAffichage.add(lbl);
        } else {
            tirageAffichage.add(Box.createVerticalStrut(20));
            tirageAffichage.add(buildTirageDisplay(t));
            tirageAffichage.add(Box.createVerticalStrut(20));
            tirageAffichage.add(buildHistoriqueResume());
        }
        tirageAffichage.revalidate();
        tirageAffichage.repaint();
    }

    private JPanel buildTirageDisplay(Tirage t) {
        JPanel p = new JPanel();
        p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
        p.setBackground(UIConstants.FOND_CARTE);
        p.setAlignmentX(Component.CENTER_ALIGNMENT);
        p.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createLineBorder(UIConstants.OR, 2),
            BorderFactory.createEmptyBorder(20, 30, 20, 30)));
        // Capped at 600 by 200 so the centred card does not stretch across the whole tab in the
        // vertical BoxLayout.
        p.setMaximumSize(new Dimension(600, 200));

        JLabel dateLabel = new JLabel("Tirage du " + t.getDate());
        dateLabel.setFont(UIConstants.FONT_SOUS_TITRE);
        dateLabel.setForeground(UIConstants.OR_FONCE);
        dateLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        p.add(dateLabel);
        p.add(Box.createVerticalStrut(15));

        // Boules numéros
        JPanel boules = new JPanel(new FlowLayout(FlowLayout.CENTER, 8, 0));
        boules.setBackground(UIConstants.FOND_CARTE);
        // Numbers come first, then a star separator, then the stars, all on one centred FlowLayout
        // row.
        for (int n : t.getNumeros()) {
            boules.add(new BoulePanel(n, BoulePanel.Type.NUMERO));
        }
        JLabel sep = new JLabel("  ★  ");
        sep.setForeground(UIConstants.OR);
        sep.setFont(new Font("SansSerif", Font.BOLD, 20));
        boules.add(sep);
        for (int e : t.getEtoiles()) {
            boules.add(new BoulePanel(e, BoulePanel.Type.ETOILE));
        }
        p.add(boules);
        p.add(Box.createVerticalStrut(15));

        // The jackpot is held in millions, so six zeros are appended to the rounded value: 17.0
        // gives "Jackpot : 17 000 000 €".
        JLabel jackpotLabel = new JLabel(
            String.format("Jackpot : %.0f 000 000 €", t.getJackpot()));
        jackpotLabel.setFont(UIConstants.FONT_GRAND);
        jackpotLabel.setForeground(UIConstants.OR);
        jackpotLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        p.add(jackpotLabel);

        return p;
    }

    /**
     * Lists up to five draws from the end of the history list, one monospaced row each.
     */
    private JPanel buildHistoriqueResume() {
        JPanel p = new JPanel(new BorderLayout(0, 8));
        p.setBackground(UIConstants.FOND);
        p.setAlignmentX(Component.CENTER_ALIGNMENT);

        // The count in the title is the number of rows listed: a history of 2 draws gives
        // "Historique des 2 derniers tirages".
        JLabel lbl = new JLabel("Historique des " + Math.min(5, service.getHistorique().size()) + " derniers tirages");
        lbl.setFont(UIConstants.FONT_SOUS_TITRE);
        lbl.setForeground(UIConstants.GRIS_CLAIR);
        p.add(lbl, BorderLayout.NORTH);

        JPanel liste = new JPanel();
        liste.setLayout(new BoxLayout(liste, BoxLayout.Y_AXIS));
        liste.setBackground(UIConstants.FOND);

        List<Tirage> hist = service.getHistorique();
        // With 8 draws, start is 3 and the loop walks indices 7 down to 3, giving five rows; with
        // 2 draws, start is 0 and it walks 1 down to 0.
        int start = Math.max(0, hist.size() - 5);
        for (int i = hist.size() - 1; i >= start; i--) {
            Tirage ti = hist.get(i);
            JLabel row = new JLabel(ti.toString());
            row.setFont(UIConstants.FONT_MONO);
            row.setForeground(UIConstants.GRIS_CLAIR);
            row.setBorder(BorderFactory.createEmptyBorder(3, 5, 3, 5));
            liste.add(row);
        }
        p.add(liste, BorderLayout.CENTER);
        return p;
    }

    // ── ONGLET STATISTIQUES ───────────────────────────────────────────────────

    private JPanel buildStatistiquesTab() {
        // Also kept in a field so the download callback can refresh the statistics.
        statsPanel = new StatistiquesPanel(service);
        return statsPanel;
    }

    // ── ONGLET VÉRIFICATION ───────────────────────────────────────────────────

    private JPanel buildVerificationTab() {
        // The checking tab starts with an empty result area, filled only when the button is
        // clicked.
        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.setBackground(UIConstants.FOND);
        panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

        JLabel titre = new JLabel("Vérification des tickets");
        titre.setFont(UIConstants.FONT_TITRE);
        titre.setForeground(UIConstants.OR);
        titre.setHorizontalAlignment(SwingConstants.CENTER);
        panel.add(titre, BorderLayout.NORTH);

        verificationResultats = new JPanel();
        verificationResultats.setLayout(new BoxLayout(verificationResultats, BoxLayout.Y_AXIS));
        verificationResultats.setBackground(UIConstants.FOND);

        JScrollPane scroll = new JScrollPane(verificationResultats);
        scroll.setBackground(UIConstants.FOND);
        scroll.getViewport().setBackground(UIConstants.FOND);
        scroll.setBorder(null);
        panel.add(scroll, BorderLayout.CENTER);

        // Bouton vérifier
        JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 0));
        btnPanel.setBackground(UIConstants.FOND);
        StyledButton btnVerif = new StyledButton("🔍 Vérifier contre le dernier tirage",
                                                  StyledButton.Style.PRIMARY);
        btnVerif.addActionListener(this::onVerifier);
        btnPanel.add(btnVerif);
        panel.add(btnPanel, BorderLayout.SOUTH);

        return panel;
    }

    /**
     * Checks every saved ticket against the latest draw and lists one row per result, then a line
     * giving the number of winning tickets.
     */
    private void onVerifier(ActionEvent e) {
        // Earlier results are cleared first, even when one of the checks below stops with an error
        // dialog.
        verificationResultats.removeAll();
        Tirage dernier = service.getDernierTirage();
        if (dernier == null) {
            showError("Aucun tirage disponible !");
            return;
        }
        // Checking requires both a latest draw and at least one ticket; each missing case has its
        // own message.
        if (service.getMesTickets().isEmpty()) {
            showError("Vous n'avez aucun ticket à vérifier !");
            return;
        }

        List<Resultat> resultats = service.verifierTousLesTickets();

        JLabel infoTirage = new JLabel("Tirage du " + dernier.getDate() + " | " + dernier.toString());
        infoTirage.setFont(UIConstants.FONT_CORPS);
        infoTirage.setForeground(UIConstants.OR_FONCE);
        infoTirage.setAlignmentX(Component.LEFT_ALIGNMENT);
        verificationResultats.add(infoTirage);
        verificationResultats.add(Box.createVerticalStrut(10));

        int gains = 0;
        for (Resultat r : resultats) {
            JPanel row = buildResultatRow(r, dernier);
            row.setAlignmentX(Component.LEFT_ALIGNMENT);
            // Rows are capped at 80 pixels high so BoxLayout keeps them compact instead of
            // spreading them over the whole height.
            row.setMaximumSize(new Dimension(Integer.MAX_VALUE, 80));
            verificationResultats.add(row);
            verificationResultats.add(Box.createVerticalStrut(6));
            // Counts winners for the summary: 3 results with 1 winner give "Résultat : 1 ticket(s)
            // gagnant(s) sur 3" in the gain colour; with no winner the line is grey.
            if (r.isGagnant()) gains++;
        }

        verificationResultats.add(Box.createVerticalStrut(10));
        JLabel summary = new JLabel(String.format(
            "Résultat : %d ticket(s) gagnant(s) sur %d", gains, resultats.size()));
        summary.setFont(UIConstants.FONT_SOUS_TITRE);
        summary.setForeground(gains > 0 ? UIConstants.VERT_GAIN : UIConstants.GRIS_CLAIR);
        summary.setAlignmentX(Component.LEFT_ALIGNMENT);
        verificationResultats.add(summary);

        verificationResultats.revalidate();
        verificationResultats.repaint();
    }

    /**
     * Builds one result row: the ticket on the left with its drawn numbers and stars highlighted,
     * and the rank and approximate gain on the right.
     */
    private JPanel buildResultatRow(Resultat r, Tirage tirage) {
        JPanel p = new JPanel(new BorderLayout(10, 0));
        // The right column gets the same background as the row so both parts read as one card,
        // green for a winner.
        Color bg = r.isGagnant() ? new Color(0xEAF8F0) : UIConstants.FOND_CARTE;
        p.setBackground(bg);
        p.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createLineBorder(r.isGagnant() ? UIConstants.VERT_GAIN : new Color(0xD6E0EC), 1),
            BorderFactory.createEmptyBorder(8, 10, 8, 10)));

        // Ticket avec highlighting des gagnants
        TicketPanel tp = new TicketPanel(r.getTicket());
        // The draw's numbers and stars are passed to the ticket panel so it can mark those
        // matching.
        tp.setGagnants(tirage.getNumeros(), tirage.getEtoiles());
        p.add(tp, BorderLayout.CENTER);

        // Résultat à droite
        JPanel droite = new JPanel();
        droite.setLayout(new BoxLayout(droite, BoxLayout.Y_AXIS));
        droite.setBackground(bg);

        JLabel rang = new JLabel(r.getLibelleRang());
        rang.setFont(UIConstants.FONT_CORPS);
        rang.setForeground(r.isGagnant() ? new Color(0x1E7D3E) : UIConstants.GRIS_CLAIR);

        JLabel gain = new JLabel(r.getGainApproximatif());
        gain.setFont(new Font("SansSerif", Font.BOLD, 12));
        gain.setForeground(r.isGagnant() ? UIConstants.OR : UIConstants.GRIS_CLAIR);

        droite.add(rang);
        droite.add(gain);
        p.add(droite, BorderLayout.EAST);
        return p;
    }

    // ── BARRE DE STATUT ───────────────────────────────────────────────────────

    private JPanel buildStatusBar() {
        // Left side shows the data source, right side a fixed warning about gambling.
        JPanel bar = new JPanel(new BorderLayout());
        bar.setBackground(new Color(0xE8EEF7));
        bar.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));

        // The source is set again when a download's result comes back.
        lblSource = new JLabel(texteSource());

        lblSource.setFont(new Font("SansSerif", Font.PLAIN, 11));
        lblSource.setForeground(UIConstants.GRIS_CLAIR);
        bar.add(lblSource, BorderLayout.WEST);

        JLabel warning = new JLabel("⚠ Le jeu peut créer de la dépendance");
        warning.setFont(new Font("SansSerif", Font.BOLD, 11));
        warning.setForeground(UIConstants.ORANGE_AVERT);
        bar.add(warning, BorderLayout.EAST);

        return bar;
    }

    /**
     * Reads the source from the service each time, so it reflects the latest download when the
     * callback calls it.
     */
    private String texteSource() {
        return " EuroMillions v2.0 — Source : " + service.getSourceUtilisee();
    }

    // ── UTILITAIRES ───────────────────────────────────────────────────────────

    private void showInfo(String msg) {
        // The modal dialog is centred on this frame and blocks until closed; all callers run on
        // the event thread.
        JOptionPane.showMessageDialog(this, msg, "Information", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Same as showInfo but with the error title and icon.
     */
    private void showError(String msg) {
        JOptionPane.showMessageDialog(this, msg, "Erreur", JOptionPane.ERROR_MESSAGE);
    }
}
