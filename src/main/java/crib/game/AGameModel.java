/*
 * Every move is made the same way: a public method runs its abstract counterpart, which a subclass
 * implements, and then calls stateChanged. stateChanged calls update on each attached observer.
 * Because notifying comes after the call, a counterpart that throws leaves the observers untold.
 */
package crib.game;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import util.Card;

/**
 * The moves of a game. Each public move makes its protected counterpart, then tells the
 * observers; a refused move throws before they are told.
 */
public abstract class AGameModel implements Cloneable {

  /**
   * Observers are told in the order they were attached; one attached twice updates twice.
   */
  private List<IGameObserver> aObservers = new ArrayList<>();

  public void attach(IGameObserver pObserver) {
    aObservers.add(pObserver);
  }

  /**
   * Public, so it can redraw the views without any move being made.
   */
  public void stateChanged() {
    for (IGameObserver lObserver : aObservers) {
      lObserver.update();
    }
  }

  /**
   * Choosing a player type notifies observers just as a move does, but it declares no exception.
   */
  public void setPlayerType(Slot pSlot, Player pPlayer) {
    setPlayer(pSlot, pPlayer);
    stateChanged();
  }

  public void doDeal() {
    doDealP();
    stateChanged();
  }

  public void doDiscard(Set<Card> pCards) throws StateException {
    doDiscardP(pCards);
    stateChanged();
  }

  public void aiPlay() throws StateException, SumException {
    aiPlayP();
    stateChanged();
  }

  public void flipStarter() throws StateException {
    flipStarterP();
    stateChanged();
  }

  /** A null card says go. */
  public void doPlay(Card pCard) throws StateException, SumException {
    doPlayP(pCard);
    stateChanged();
  }

  public void nextShow() throws StateException {
    nextShowP();
    stateChanged();
  }

  public void gameOver() {
    gameOverP();
    stateChanged();
  }

  /**
   * Subclasses make the moves through these; the notifying stays in the public methods above.
   */
  protected abstract void setPlayer(Slot pSlot, Player pPlayer);

  protected abstract void doDealP();

  protected abstract void doDiscardP(Set<Card> pCards) throws StateException;

  protected abstract void aiPlayP() throws StateException, SumException;

  protected abstract void flipStarterP() throws StateException;

  protected abstract void doPlayP(Card pCard) throws StateException, SumException;

  protected abstract void nextShowP() throws StateException;

  protected abstract void gameOverP();
}
