/*
 * Shows the cards currently in the crib as a row of up to four card-sized labels. The constructor
 * registers the panel as an observer of the game model and creates the labels once. Each update
 * then re-reads the crib from the model and only swaps the label icons.
 */
package crib.ui;

import crib.game.GameModelUndoable;
import crib.game.IGameObserver;

import java.awt.Dimension;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;

import util.Card;
import util.CardImages;

/**** View : shows cards in the crib. ****/

public class CribDeck extends JPanel implements IGameObserver {

    private final int MAXSIZE = 4;
    private final int CARD_WIDTH = 73;
    private final int CARD_HEIGHT = 100;

    private GameModelUndoable aGameModel;
    private JLabel[] aCards;

    CribDeck(GameModelUndoable pGameModel) {
        aGameModel = pGameModel;
        aGameModel.attach(this);
        setLayout(new DeckLayout());

        // create the card labels
        aCards = new JLabel[MAXSIZE];
        // Labels are added from index 3 down to 0, so the container's child order is the reverse
        // of the array order that displayCrib fills.
        for (int i = MAXSIZE - 1; i > -1; i--) {
            aCards[i] = new JLabel();
            aCards[i].setPreferredSize(new Dimension(CARD_WIDTH, CARD_HEIGHT));
            add(aCards[i]);
        }
    }

    @Override
    public void update() {
        displayCrib();
    }

    private void displayCrib() {

        // Display crib
        Set<Card> lCards = aGameModel.getCrib();
        Iterator<Card> lIt = lCards.iterator();
        // Fills slots 0 to 3 from the crib iterator; slots past the crib size get a null icon. For
        // example, a two-card crib fills slots 0 and 1 and blanks 2 and 3. Any cards beyond four
        // are not shown.
        for (int i = 0; i < MAXSIZE; i++) {
            if (i < lCards.size()) {
                Card lNext = lIt.next();
                aCards[i].setIcon(CardImages.getCard(lNext));
            } else {
                aCards[i].setIcon(null);
            }
        }
    }
}
