package crib.game;

/** A view that redraws itself when the game changes. */
public interface IGameObserver {
  void update();
}
