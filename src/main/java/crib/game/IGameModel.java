/*
 * It has only getters, through which a view reads the state, seat types, cards, points and wins.
 * Only getCurrentPlayer, getCurrentPlayerHand and isPlayable declare StateException.
 */
package crib.game;

import java.util.List;
import java.util.Set;

import util.Card;

/** What a view reads of a game. */
public interface IGameModel {

  State getState();

  Player getPlayerType(Slot pSlot);

  Slot getCurrentPlayer() throws StateException;

  Slot getDealer();

  List<Card> getCardsPlayed();

  Card getStarterCard();

  Set<Card> getCrib();

  Set<Card> getCurrentPlayerHand() throws StateException;

  Set<Card> getP0Hand();

  Set<Card> getP1Hand();

  int getP0Points();

  int getP1Points();

  Slot getLeader();

  int getP0Wins();

  int getP1Wins();

  boolean isPlayable() throws StateException;
}
