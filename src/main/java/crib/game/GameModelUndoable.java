package crib.game;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Set;

import util.Card;

/**
 * The model the window plays: one GameModel, with a snapshot of it kept before each move so that
 * moves can be undone and redone. Choosing a player type is not a move: undo and redo keep the
 * types chosen last.
 */
public class GameModelUndoable extends AGameModel implements IGameModel {

  private GameModel aModel = new GameModel();
  private Deque<GameModel> aUndo = new ArrayDeque<>();
  private Deque<GameModel> aRedo = new ArrayDeque<>();

  public void undo() {
    swap(aUndo, aRedo);
  }

  public void redo() {
    swap(aRedo, aUndo);
  }

  /** Starts a fresh game with the default players and no history. */
  public void reset() {
    aModel = new GameModel();
    aUndo.clear();
    aRedo.clear();
    stateChanged();
  }

  public List<String> getResult() {
    return aModel.getResult();
  }

  // Plays the model on top of pFrom, keeping the model played now on pTo.
  private void swap(Deque<GameModel> pFrom, Deque<GameModel> pTo) {
    if (pFrom.isEmpty()) {
      return;
    }
    GameModel lModel = pFrom.pop();
    lModel.setPlayer(Slot.SLOT0, aModel.getPlayerType(Slot.SLOT0));
    lModel.setPlayer(Slot.SLOT1, aModel.getPlayerType(Slot.SLOT1));
    pTo.push(aModel);
    aModel = lModel;
    stateChanged();
  }

  // Called once a move is made; a refused move throws before, so it leaves nothing to undo.
  private void keep(GameModel pBefore) {
    aUndo.push(pBefore);
    aRedo.clear();
  }

  @Override
  protected void setPlayer(Slot pSlot, Player pPlayer) {
    aModel.setPlayer(pSlot, pPlayer);
  }

  @Override
  protected void doDealP() {
    GameModel lBefore = aModel.deepClone();
    aModel.doDealP();
    keep(lBefore);
  }

  @Override
  protected void doDiscardP(Set<Card> pCards) throws StateException {
    GameModel lBefore = aModel.deepClone();
    aModel.doDiscardP(pCards);
    keep(lBefore);
  }

  @Override
  protected void aiPlayP() throws StateException, SumException {
    GameModel lBefore = aModel.deepClone();
    aModel.aiPlayP();
    keep(lBefore);
  }

  @Override
  protected void flipStarterP() throws StateException {
    GameModel lBefore = aModel.deepClone();
    aModel.flipStarterP();
    keep(lBefore);
  }

  @Override
  protected void doPlayP(Card pCard) throws StateException, SumException {
    GameModel lBefore = aModel.deepClone();
    aModel.doPlayP(pCard);
    keep(lBefore);
  }

  @Override
  protected void nextShowP() throws StateException {
    GameModel lBefore = aModel.deepClone();
    aModel.nextShowP();
    keep(lBefore);
  }

  @Override
  protected void gameOverP() {
    GameModel lBefore = aModel.deepClone();
    aModel.gameOverP();
    keep(lBefore);
  }

  @Override
  public State getState() {
    return aModel.getState();
  }

  @Override
  public Player getPlayerType(Slot pSlot) {
    return aModel.getPlayerType(pSlot);
  }

  @Override
  public Slot getCurrentPlayer() throws StateException {
    return aModel.getCurrentPlayer();
  }

  @Override
  public Slot getDealer() {
    return aModel.getDealer();
  }

  @Override
  public List<Card> getCardsPlayed() {
    return aModel.getCardsPlayed();
  }

  @Override
  public Card getStarterCard() {
    return aModel.getStarterCard();
  }

  @Override
  public Set<Card> getCrib() {
    return aModel.getCrib();
  }

  @Override
  public Set<Card> getCurrentPlayerHand() throws StateException {
    return aModel.getCurrentPlayerHand();
  }

  @Override
  public Set<Card> getP0Hand() {
    return aModel.getP0Hand();
  }

  @Override
  public Set<Card> getP1Hand() {
    return aModel.getP1Hand();
  }

  @Override
  public int getP0Points() {
    return aModel.getP0Points();
  }

  @Override
  public int getP1Points() {
    return aModel.getP1Points();
  }

  @Override
  public Slot getLeader() {
    return aModel.getLeader();
  }

  @Override
  public int getP0Wins() {
    return aModel.getP0Wins();
  }

  @Override
  public int getP1Wins() {
    return aModel.getP1Wins();
  }

  @Override
  public boolean isPlayable() throws StateException {
    return aModel.isPlayable();
  }
}
