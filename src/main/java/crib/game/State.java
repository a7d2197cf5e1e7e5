package crib.game;

/** The states of GameModel's state machine, in the order a round goes through them. */
public enum State {
  INITIALIZATION, NONDEALERDISCARD, DEALERDISCARD, CRIBFORMED, NONDEALERTURN, DEALERTURN,
  NONDEALERSHOW, DEALERSHOW, CRIBSHOW, GAMEOVER
}
