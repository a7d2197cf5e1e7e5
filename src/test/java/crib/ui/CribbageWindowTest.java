/*
 * Builds the real window on the Swing event thread and plays a deal and the human's discard by
 * clicking its go button and card labels, found by walking the component tree by type. Rows are
 * picked by their position in the table, and a one-card discard is expected to be refused with a
 * message. The window is disposed at the end.
 */
package crib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The window as a player uses it; needs a display (xvfb-run). */
public class CribbageWindowTest {

  /**
   * Walks the tree depth-first in component order, adding each match before searching inside it.
   */
  private static <T extends Component> List<T> find(Container pRoot, Class<T> pType) {
    List<T> lFound = new ArrayList<>();
    for (Component lChild : pRoot.getComponents()) {
      if (pType.isInstance(lChild)) {
        lFound.add(pType.cast(lChild));
      }
      if (lChild instanceof Container) {
        lFound.addAll(find((Container) lChild, pType));
      }
    }
    return lFound;
  }

  // The card labels (those with an icon) under pRoot.
  private static List<JLabel> cards(Container pRoot) {
    List<JLabel> lCards = new ArrayList<>();
    for (JLabel lLabel : find(pRoot, JLabel.class)) {
      // Only card labels have an icon; text labels have none.
      if (lLabel.getIcon() != null) {
        lCards.add(lLabel);
      }
    }
    return lCards;
  }

  private static void click(JLabel pCard) {
    // A MOUSE_CLICKED with a click count of 1, dispatched straight to the label, so its listeners
    // run at once on this thread.
    pCard.dispatchEvent(new MouseEvent(pCard, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
  }

  @Test
  public void dealAndDiscardThroughTheWindow() throws Exception {
    // Everything runs on the event thread, so each doClick has finished updating the model and
    // window before the next assertion.
    SwingUtilities.invokeAndWait(() -> {
      Cribbage lWindow = new Cribbage();
      lWindow.setVisible(true);
      // The first DeckPanel and the first button found are taken as the table and the go button.
      DeckPanel lTable = find(lWindow.getContentPane(), DeckPanel.class).get(0);
      JButton lGo = find(lWindow.getContentPane(), JButton.class).get(0);
      assertEquals("Deal", lGo.getText());
      lGo.doClick();
      // Player 2's row is the first, Player 1's the last; a starter lies between.
      Container lTop = (Container) lTable.getComponent(0);
      Container lBottom = (Container) lTable.getComponent(3);
      assertEquals(6, cards(lTop).size());
      assertEquals(6, cards(lBottom).size());
      // When the computer discards first, one more click lets it do so before the human's turn.
      if (lGo.getText().equals("Computer discards")) {
        lGo.doClick();
      }
      assertEquals("Discard (Player 1)", lGo.getText());
      click(cards(lBottom).get(0));
      lGo.doClick();
      // The message row is the last label, below the table.
      List<JLabelColor> lLabels = find(lWindow.getContentPane(), JLabelColor.class);
      JLabel lMessage = lLabels.get(lLabels.size() - 1);
      // One selected card is refused, and the hand keeps six cards.
      assertTrue(lMessage.getText().contains("Select two cards"));
      assertEquals(6, cards(lBottom).size());
      // The first card stays selected, so this makes two.
      click(cards(lBottom).get(1));
      lGo.doClick();
      assertEquals(4, cards(lBottom).size());
      CribDeck lCrib = find(lTable, CribDeck.class).get(0);
      // At least the human's two cards are in the crib; there are four if the computer discarded
      // already.
      assertTrue(cards(lCrib).size() >= 2);
      lWindow.dispose();
    });
  }
}
