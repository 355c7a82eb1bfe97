/*
 * Checks the selection grid through setSelection, which these tests treat as a series of clicks:
 * values beyond five numbers or two stars are ignored, a repeated value is removed again, and
 * reset empties both selections and notifies the listener.
 */
package syvazo.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class GrilleSelectionPanelTest {

    @Test
    void sixiemeNumeroEtTroisiemeEtoileIgnores() {
        GrilleSelectionPanel grille = new GrilleSelectionPanel();
        // 4, 8, 15, 16 and 23 fill the five places, so 42 is dropped; star 3 is dropped the same
        // way after stars 1 and 2.
        grille.setSelection(new int[]{4, 8, 15, 16, 23, 42}, new int[]{1, 2, 3});
        assertEquals(List.of(4, 8, 15, 16, 23), grille.getSelectedNumeros());
        assertEquals(List.of(1, 2), grille.getSelectedEtoiles());
        assertTrue(grille.isComplete());
    }

    @Test
    void secondClicRetireLaValeur() {
        GrilleSelectionPanel grille = new GrilleSelectionPanel();
        // The second 4 deselects the first, leaving four numbers, and the repeated star 2 leaves
        // only star 1, so the grid is incomplete.
        grille.setSelection(new int[]{4, 8, 15, 16, 23, 4}, new int[]{1, 2, 2});
        assertEquals(List.of(8, 15, 16, 23), grille.getSelectedNumeros());
        assertEquals(List.of(1), grille.getSelectedEtoiles());
        assertFalse(grille.isComplete());
    }

    @Test
    void resetVideEtPrevientLeListener() {
        GrilleSelectionPanel grille = new GrilleSelectionPanel();
        grille.setSelection(new int[]{4, 8, 15, 16, 23}, new int[]{1, 2});
        List<List<Integer>> recu = new ArrayList<>();
        // The listener is set after setSelection, so only the reset call reaches it, with two
        // empty lists.
        grille.setListener((numeros, etoiles) -> { recu.add(numeros); recu.add(etoiles); });
        grille.reset();
        assertEquals(List.of(List.of(), List.of()), recu);
        assertTrue(grille.getSelectedNumeros().isEmpty());
        assertFalse(grille.isComplete());
    }
}
