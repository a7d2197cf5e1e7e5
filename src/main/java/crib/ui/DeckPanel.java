package crib.ui;

import crib.game.GameModelUndoable;
import crib.game.IGameObserver;
import crib.game.Player;
import crib.game.Slot;
import crib.game.State;
import crib.game.StateException;
import crib.game.SumException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import util.Card;
import util.CardImages;

/**
 * View and controller: the table. Player 2 sits along the top and Player 1 along the bottom;
 * between them lie the starter, the crib and the cards of the current count. The go button makes
 * the next move, and a click on a card of the human to move selects it for the crib or plays it.
 */
public class DeckPanel extends JPanel implements IGameObserver {

  private static final long serialVersionUID = 1L;
  private static final int HANDSIZE = 6;
  private static final int MAX_PLAYED = 8;
  private static final int CARD_WIDTH = 73;
  private static final int CARD_HEIGHT = 100;
  private static final int INFO_WIDTH = 110;
  private static final int MESSAGE_WIDTH = 500;
  private static final int MESSAGE_HEIGHT = 50;
  private static final int MESSAGE_ROWS = 3;
  private static final int GAP = 10;
  private static final int CRIB_CARDS = 2;
  private static final Border SELECTED = BorderFactory.createLineBorder(Color.YELLOW, 3);
  private static final Set<State> DISCARDS = EnumSet.of(State.NONDEALERDISCARD,
      State.DEALERDISCARD);
  private static final Set<State> TURNS = EnumSet.of(State.NONDEALERTURN, State.DEALERTURN);
  private static final Set<State> SHOWS = EnumSet.of(State.NONDEALERSHOW, State.DEALERSHOW,
      State.CRIBSHOW);

  private GameModelUndoable aGameModel;
  private JButton aGo;
  private JPanel aMessagePanel;
  private JLabel aMessage;
  private String aWelcome;

  private JLabelColor aP0Info = info("");
  private JLabelColor aP1Info = info("");
  private JLabelColor aCount = info("");
  private CardRow aP0Hand = new CardRow(HANDSIZE, Slot.SLOT0);
  private CardRow aP1Hand = new CardRow(HANDSIZE, Slot.SLOT1);
  private CardRow aPlayed = new CardRow(MAX_PLAYED, null);
  private CardRow aStarter = new CardRow(1, null);
  private Set<Card> aSelected = new HashSet<>();

  DeckPanel(GameModelUndoable pGameModel, JButton pGo, JPanel pMessagePanel) {
    aGameModel = pGameModel;
    aGo = pGo;
    aMessagePanel = pMessagePanel;
    // The message row holds Cribbage's "Welcome!" label: its text returns whenever a game waits
    // for a deal.
    aMessage = (JLabel) pMessagePanel.getComponent(0);
    aWelcome = aMessage.getText();

    CribDeck lCribDeck = new CribDeck(aGameModel);
    lCribDeck.setOpaque(false);

    setLayout(new GridLayout(4, 1));
    add(row(aP1Info, aP1Hand));
    add(row(info("Starter"), aStarter, info("Crib"), lCribDeck));
    add(row(aCount, aPlayed));
    add(row(aP0Info, aP0Hand));

    aGo.addActionListener(pEvent -> go());
    aGameModel.attach(this);
  }

  @Override
  public void update() {
    // The cards selected belong to the model as it was.
    aSelected.clear();
    redraw();
  }

  private void redraw() {
    aP0Hand.show(sorted(aGameModel.getP0Hand()));
    aP1Hand.show(sorted(aGameModel.getP1Hand()));
    aPlayed.show(aGameModel.getCardsPlayed());
    Card lStarter = aGameModel.getStarterCard();
    aStarter.show(lStarter == null ? List.of() : List.of(lStarter));
    aP0Info.setText(playerInfo(Slot.SLOT0, aGameModel.getP0Points(), aGameModel.getP0Wins()));
    aP1Info.setText(playerInfo(Slot.SLOT1, aGameModel.getP1Points(), aGameModel.getP1Wins()));
    int lCount = 0;
    for (Card lCard : aGameModel.getCardsPlayed()) {
      lCount += lCard.getPointValue();
    }
    aCount.setText("Count: " + lCount);

    State lState = aGameModel.getState();
    List<String> lLines = new ArrayList<>();
    if (lState == State.INITIALIZATION) {
      aGo.setText("Deal");
      lLines.add(aWelcome);
    } else if (lState == State.CRIBFORMED) {
      aGo.setText("Cut");
    } else if (lState == State.GAMEOVER) {
      aGo.setText("Next Game");
      Slot lLeader = aGameModel.getLeader();
      lLines.add(lLeader == null ? "A tie." : name(lLeader) + " wins the game!");
    } else if (SHOWS.contains(lState)) {
      aGo.setText("Next");
      // The result holds the details of the hand whose show this is.
      Slot lDealer = aGameModel.getDealer();
      Slot lNonDealer = lDealer == Slot.SLOT0 ? Slot.SLOT1 : Slot.SLOT0;
      lLines.add(lState == State.NONDEALERSHOW ? name(lNonDealer) + "'s hand:"
          : name(lDealer) + (lState == State.DEALERSHOW ? "'s hand:" : "'s crib:"));
    } else if (humanToMove() == null) {
      aGo.setText(DISCARDS.contains(lState) ? "Computer discards" : "Computer plays");
    } else {
      // Names the human, for a game of two.
      aGo.setText((DISCARDS.contains(lState) ? "Discard" : "Go") + " (" + name(humanToMove())
          + ")");
    }
    // Before a deal and after a game the result is left over from the last round.
    if (lState != State.INITIALIZATION && lState != State.GAMEOVER) {
      for (String lLine : aGameModel.getResult()) {
        if (!lLine.isBlank()) {
          lLines.add(lLine);
        }
      }
    }
    say(lLines);
    revalidate();
    repaint();
  }

  // Makes the move that the go button names.
  private void go() {
    State lState = aGameModel.getState();
    try {
      if (lState == State.INITIALIZATION) {
        aGameModel.doDeal();
      } else if (lState == State.CRIBFORMED) {
        aGameModel.flipStarter();
      } else if (lState == State.GAMEOVER) {
        aGameModel.gameOver();
      } else if (SHOWS.contains(lState)) {
        aGameModel.nextShow();
      } else if (humanToMove() == null) {
        aGameModel.aiPlay();
      } else if (DISCARDS.contains(lState)) {
        if (aSelected.size() != CRIB_CARDS) {
          say(List.of("Select two cards for the crib."));
        } else {
          aGameModel.doDiscard(new HashSet<>(aSelected));
        }
      } else if (aGameModel.isPlayable()) {
        say(List.of("You can still play a card: no go."));
      } else {
        aGameModel.doPlay(null);
      }
    } catch (StateException | SumException e) {
      say(List.of("That move is not allowed now."));
    }
  }

  private void cardClicked(Slot pSlot, Card pCard) {
    if (pCard == null || pSlot != humanToMove()) {
      return;
    }
    if (DISCARDS.contains(aGameModel.getState())) {
      if (!aSelected.remove(pCard)) {
        aSelected.add(pCard);
      }
      redraw();
      return;
    }
    try {
      aGameModel.doPlay(pCard);
    } catch (SumException e) {
      say(List.of("That card takes the count over 31."));
    } catch (StateException e) {
      say(List.of("That move is not allowed now."));
    }
  }

  // The human whose discard or turn it is, or null when it is no human's.
  private Slot humanToMove() {
    State lState = aGameModel.getState();
    if (!DISCARDS.contains(lState) && !TURNS.contains(lState)) {
      return null;
    }
    try {
      Slot lSlot = aGameModel.getCurrentPlayer();
      return aGameModel.getPlayerType(lSlot) == Player.HUMAN ? lSlot : null;
    } catch (StateException e) {
      // Discards and turns always have a current player.
      return null;
    }
  }

  // Shows pLines in the message row, in two columns when they run past MESSAGE_ROWS, and makes
  // the row tall enough for them.
  private void say(List<String> pLines) {
    int lRows = Math.max(MESSAGE_ROWS, (pLines.size() + 1) / 2);
    StringBuilder lText = new StringBuilder("<html><table cellspacing=0><tr>");
    for (int i = 0; i < pLines.size(); i += lRows) {
      lText.append("<td valign=top>")
          .append(String.join("<br>", pLines.subList(i, Math.min(i + lRows, pLines.size()))))
          .append("</td>");
    }
    aMessage.setText(lText.append("</tr></table></html>").toString());
    Dimension lSize = aMessage.getPreferredSize();
    aMessagePanel.setPreferredSize(new Dimension(Math.max(MESSAGE_WIDTH, lSize.width + GAP),
        Math.max(MESSAGE_HEIGHT, lSize.height + GAP)));
    aMessagePanel.revalidate();
    // The window grows, never shrinks, to show every line.
    Window lWindow = SwingUtilities.getWindowAncestor(this);
    if (lWindow != null) {
      Dimension lNeeded = lWindow.getPreferredSize();
      lWindow.setSize(Math.max(lNeeded.width, lWindow.getWidth()),
          Math.max(lNeeded.height, lWindow.getHeight()));
      lWindow.validate();
    }
  }

  private String playerInfo(Slot pSlot, int pPoints, int pWins) {
    String lDealer = aGameModel.getDealer() == pSlot ? "<br><b>Dealer</b>" : "";
    return "<html>" + name(pSlot) + "<br>Points: " + pPoints + "<br>Wins: " + pWins + lDealer
        + "</html>";
  }

  private static String name(Slot pSlot) {
    return pSlot == Slot.SLOT0 ? "Player 1" : "Player 2";
  }

  private static List<Card> sorted(Collection<Card> pCards) {
    List<Card> lCards = new ArrayList<>(pCards);
    Collections.sort(lCards);
    return lCards;
  }

  private static JLabelColor info(String pText) {
    JLabelColor lInfo = new JLabelColor(pText);
    lInfo.setPreferredSize(new Dimension(INFO_WIDTH, CARD_HEIGHT));
    return lInfo;
  }

  private static JPanel row(JComponent... pParts) {
    JPanel lRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
    lRow.setOpaque(false);
    for (JComponent lPart : pParts) {
      lRow.add(lPart);
    }
    return lRow;
  }

  /** A row of card slots; a click on a hand's card goes to cardClicked. */
  private class CardRow extends JPanel {

    private static final long serialVersionUID = 1L;
    private final JLabel[] aLabels;
    private final Card[] aCards;

    CardRow(int pSize, Slot pHand) {
      setLayout(new DeckLayout());
      setOpaque(false);
      aLabels = new JLabel[pSize];
      aCards = new Card[pSize];
      // Added from the last slot to the first, so DeckLayout shows the first slot leftmost.
      for (int i = pSize - 1; i >= 0; i--) {
        int lIndex = i;
        aLabels[i] = new JLabel();
        aLabels[i].setPreferredSize(new Dimension(CARD_WIDTH, CARD_HEIGHT));
        if (pHand != null) {
          aLabels[i].addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent pEvent) {
              cardClicked(pHand, aCards[lIndex]);
            }
          });
        }
        add(aLabels[i]);
      }
    }

    void show(Collection<Card> pCards) {
      Iterator<Card> lIt = pCards.iterator();
      for (int i = 0; i < aLabels.length; i++) {
        Card lCard = lIt.hasNext() ? lIt.next() : null;
        aCards[i] = lCard;
        aLabels[i].setIcon(lCard == null ? null : CardImages.getCard(lCard));
        aLabels[i].setBorder(lCard != null && aSelected.contains(lCard) ? SELECTED : null);
        // The name shows on a face-up card, whatever the art.
        aLabels[i].setToolTipText(lCard != null && lCard.isVisible() ? lCard.toString() : null);
      }
    }
  }
}
