package crib.game;

/** A seat at the table: SLOT0 is Player 1, SLOT1 is Player 2. */
public enum Slot {
  SLOT0, SLOT1
}
