package crib.game;

/** Thrown for a move that the current state does not allow. */
public class StateException extends Exception {
  private static final long serialVersionUID = 1L;
}
