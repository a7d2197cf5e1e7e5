/*
 * Drives GameModelUndoable only through its public moves, as the window does: deal, discards, undo
 * and redo, a refused move, player type changes and New Game. The helper discard plays the current
 * player's turn, by hand for a human and by aiPlay for a computer. The tests expect the history to
 * hold only accepted moves, to drop Redo on a new move, to keep player types across undo and to be
 * cleared by reset.
 */
package crib.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import util.Card;

/** The moves, undo, redo and New Game as the window makes them. */
public class GameModelUndoableTest {

  /**
   * JUnit makes a new instance for each test, so every test starts from a fresh model in
   * INITIALIZATION.
   */
  private GameModelUndoable aModel = new GameModelUndoable();

  // The human discards two cards, the computer its own, as the go button does.
  private void discard() throws Exception {
    // The human discards the first two cards in the set's iteration order, whichever they are.
    Slot lSlot = aModel.getCurrentPlayer();
    if (aModel.getPlayerType(lSlot) == Player.HUMAN) {
      List<Card> lHand = new ArrayList<>(aModel.getCurrentPlayerHand());
      aModel.doDiscard(new HashSet<>(lHand.subList(0, 2)));
    } else {
      aModel.aiPlay();
    }
  }

  /**
   * True for an empty set, since no card can disagree.
   */
  private static boolean allVisible(Set<Card> pCards, boolean pVisible) {
    for (Card lCard : pCards) {
      if (lCard.isVisible() != pVisible) {
        return false;
      }
    }
    return true;
  }

  @Test
  public void dealAndDiscardsFormTheCrib() throws Exception {
    aModel.doDeal();
    assertEquals(State.NONDEALERDISCARD, aModel.getState());
    assertEquals(6, aModel.getP0Hand().size());
    assertEquals(6, aModel.getP1Hand().size());
    discard();
    assertEquals(State.DEALERDISCARD, aModel.getState());
    discard();
    assertEquals(State.CRIBFORMED, aModel.getState());
    assertEquals(4, aModel.getCrib().size());
    assertEquals(4, aModel.getP0Hand().size());
    assertEquals(4, aModel.getP1Hand().size());
  }

  @Test
  public void undoAndRedoStepThroughMoves() throws Exception {
    // With no history, undo and redo are expected to change nothing.
    aModel.undo();
    aModel.redo();
    assertEquals(State.INITIALIZATION, aModel.getState());
    aModel.doDeal();
    String lHand = aModel.getP0Hand().toString();
    aModel.undo();
    assertEquals(State.INITIALIZATION, aModel.getState());
    assertTrue(aModel.getP0Hand().isEmpty());
    aModel.redo();
    assertEquals(State.NONDEALERDISCARD, aModel.getState());
    assertEquals(lHand, aModel.getP0Hand().toString());
    // Redo with nothing left to redo leaves the state as it is.
    aModel.redo();
    assertEquals(State.NONDEALERDISCARD, aModel.getState());

    // A new move drops what Redo had.
    aModel.undo();
    aModel.doDeal();
    discard();
    aModel.undo();
    aModel.undo();
    // Only two moves are in the history, deal and discard, so the third undo finds nothing.
    aModel.undo();
    assertEquals(State.INITIALIZATION, aModel.getState());
    aModel.redo();
    aModel.redo();
    aModel.redo();
    // The third redo finds nothing, so the state stays at DEALERDISCARD.
    assertEquals(State.DEALERDISCARD, aModel.getState());
  }

  @Test
  public void refusedMoveLeavesNothingToUndo() throws Exception {
    aModel.doDeal();
    try {
      // Flipping the starter during the discards is refused with a StateException.
      aModel.flipStarter();
      fail();
    } catch (StateException e) {
      assertEquals(State.NONDEALERDISCARD, aModel.getState());
    }
    // One undo reaches INITIALIZATION, so the refused move added nothing to the history.
    aModel.undo();
    assertEquals(State.INITIALIZATION, aModel.getState());
  }

  @Test
  public void playerTypesTurnHandsAndOutliveUndo() throws Exception {
    aModel.doDeal();
    // By default slot 0 is human with its hand face up and slot 1 a computer with its hand face
    // down.
    assertTrue(allVisible(aModel.getP0Hand(), true));
    assertTrue(allVisible(aModel.getP1Hand(), false));
    discard();
    aModel.setPlayerType(Slot.SLOT1, Player.HUMAN);
    aModel.setPlayerType(Slot.SLOT0, Player.AI2);
    assertTrue(allVisible(aModel.getP1Hand(), true));
    assertTrue(allVisible(aModel.getP0Hand(), false));
    // Undo brings back the six-card hand but keeps the new player types, with visibility matching
    // them.
    aModel.undo();
    assertEquals(Player.HUMAN, aModel.getPlayerType(Slot.SLOT1));
    assertEquals(Player.AI2, aModel.getPlayerType(Slot.SLOT0));
    assertEquals(6, aModel.getP1Hand().size());
    assertTrue(allVisible(aModel.getP1Hand(), true));
    assertTrue(allVisible(aModel.getP0Hand(), false));
  }

  @Test
  public void newGameStartsFresh() throws Exception {
    aModel.setPlayerType(Slot.SLOT0, Player.AI2);
    aModel.setPlayerType(Slot.SLOT1, Player.HUMAN);
    aModel.doDeal();
    // reset is expected to restore the default types HUMAN and AI1 and zero all points and wins.
    aModel.reset();
    assertEquals(State.INITIALIZATION, aModel.getState());
    assertEquals(Player.HUMAN, aModel.getPlayerType(Slot.SLOT0));
    assertEquals(Player.AI1, aModel.getPlayerType(Slot.SLOT1));
    assertEquals(0, aModel.getP0Points() + aModel.getP1Points() + aModel.getP0Wins()
        + aModel.getP1Wins());
    // Undo after reset stays in INITIALIZATION, so reset also clears the history.
    aModel.undo();
    assertEquals(State.INITIALIZATION, aModel.getState());
  }
}
