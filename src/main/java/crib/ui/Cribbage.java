/*
 * Builds the main cribbage window and wires its menus to an undoable game model. The constructor
 * creates the model with default player types and lays out a panel that paints a background image.
 * That panel holds the deck view above a message area and a Deal button. It then builds the menu
 * bar, packs the frame and calls stateChanged on the model to launch play. Every menu item reports
 * to a single actionPerformed, which picks the action by comparing the event source with the
 * stored items: setting a player type, new game, undo, redo, exit, swapping the background theme,
 * or showing help.
 */
package crib.ui;

import crib.game.GameModelUndoable;
import crib.game.Player;
import crib.game.Slot;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import util.CardImages;

// ------------------------------------ INTERFACE -----------------------------------

public class Cribbage extends JFrame implements ActionListener {
  // JFrame -- Main game window

  private static final String IMAGE_LOCATION = "images/";
  // where we find the images

  // View/Controller members
  private GameModelUndoable aGameModel;
  // model.

  private DeckPanel aDeckPanel;
  // what the player sees during a game

  /////
  // other stuffs
  private JPanel aSelectionPanel;
  // panel on which we place go button and message

  private JButton aGo;
  // where we press go

  private JLabel aMessage;
  // where we display message

  private JScrollPane scrollPane;
  // pane that contains... everything.

  private ImageIcon aBgIcon;
  // background image

  // Menu
  private JMenuBar menuBar;
  private JMenu menuGame;
  private JMenu menuEdit;
  private JMenu menuPlayer1;
  private JMenu menuPlayer2;
  private JMenu menuThemes;
  private JMenu menuHelp;

  /**
   * Menu items are kept as fields because actionPerformed identifies the clicked item by reference
   * equality against them.
   */
  private JMenuItem menuGameNew;
  private JMenuItem menuGameExit;
  private JMenuItem menuEditUndo;
  private JMenuItem menuEditRedo;
  private JMenuItem menuPlayer1H;
  private JMenuItem menuPlayer1AIM;
  private JMenuItem menuPlayer1AIH;
  private JMenuItem menuPlayer2H;
  private JMenuItem menuPlayer2AIM;
  private JMenuItem menuPlayer2AIH;
  private JMenuItem menuThemesPub;
  private JMenuItem menuThemesWater;
  private JMenuItem menuThemesEscher;
  private JMenuItem menuThemesPirate;
  private JMenuItem menuHelpRules;
  private JMenuItem menuHelpAbout;
  private ButtonGroup groupPlayer1;
  private ButtonGroup groupPlayer2;
  private ButtonGroup groupThemes;

  // default player types
  private final Player DEFAULT_PLAYER1 = Player.HUMAN;
  /**
   * These defaults set the model's initial player types and choose which radio items start
   * selected, so changing one keeps model and menu in step.
   */
  private final Player DEFAULT_PLAYER2 = Player.AI1;

  /**
   * Setup order matters: the model must exist before DeckPanel is built from it, and stateChanged
   * runs last, after pack, so observers first act on a fully built window.
   */
  Cribbage() {
    super("EXTREME CRIBBAGE ATOMIC EDITION");

    // background image
    aBgIcon =
        new ImageIcon(
            Toolkit.getDefaultToolkit()
                .getImage(ClassLoader.getSystemResource(IMAGE_LOCATION + "background.jpg")));

    // main panel that paints the background image behind its children
    JPanel panel =
        new JPanel() {
          // The image is drawn first and the children afterwards. Because the panel is not opaque,
          // super.paintComponent does not fill the background and so does not cover the image.
          @Override
          protected void paintComponent(Graphics g) {
            // Draw image
            g.drawImage(aBgIcon.getImage(), 0, 0, null);

            // Paint children and border
            super.paintComponent(g);
          }
        };
    // With opacity off, the black background colour is not painted, and the image drawn in
    // paintComponent shows through.
    panel.setOpaque(false);
    panel.setBackground(Color.BLACK);

    // The scroll pane wraps the main panel, so content larger than the frame can be scrolled
    // rather than clipped.
    scrollPane = new JScrollPane(panel);
    getContentPane().add(scrollPane);

    // Closing the window ends the whole application, as the Exit menu item does.
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    // Game model
    aGameModel = new GameModelUndoable();
    // default players
    aGameModel.setPlayerType(Slot.SLOT0, DEFAULT_PLAYER1);
    aGameModel.setPlayerType(Slot.SLOT1, DEFAULT_PLAYER2);

    // buttons and message labels
    aGo = new JButton("Deal");
    aMessage = new JLabelColor("Welcome!");

    // Enter presses the go button
    panel.getRootPane().setDefaultButton(aGo);

    // selection panel
    aSelectionPanel = new JPanel();
    // Two rows and any number of columns: the message panel, added first, sits above the panel
    // holding the Go button.
    aSelectionPanel.setLayout(new GridLayout(2, 0));
    JPanel lGopanel = new JPanel();
    JPanel lMessagepanel = new JPanel();
    lGopanel.setLayout(new FlowLayout());
    lMessagepanel.setLayout(new FlowLayout());
    lGopanel.add(aGo);
    lMessagepanel.add(aMessage);
    lMessagepanel.setOpaque(false);
    // The message row is given a fixed preferred size of 500 by 50, so the layout reserves that
    // space even when the message is short.
    lMessagepanel.setPreferredSize(new Dimension(500, 50));
    lGopanel.setOpaque(false);
    aSelectionPanel.add(lMessagepanel);
    aSelectionPanel.add(lGopanel);
    aSelectionPanel.setOpaque(false);

    // Deck panel
    aDeckPanel = new DeckPanel(aGameModel, aGo, lMessagepanel);
    // The deck panel is transparent as well, so the themed background shows behind the cards.
    aDeckPanel.setOpaque(false);

    // Main panel
    panel.setLayout(new BorderLayout(2, 1));
    panel.setBorder(null);
    panel.add(aDeckPanel, "Center");
    panel.add(aSelectionPanel, "South");

    // add menu to main window
    buildMenu();

    // window icon
    setIconImage(
        Toolkit.getDefaultToolkit()
            .getImage(ClassLoader.getSystemResource(IMAGE_LOCATION + "radio.gif")));
    // pack sizes the frame to the preferred sizes of its contents, including the menu bar built
    // just above.
    pack();

    // launch a game
    aGameModel.stateChanged();
  }

  /**
   * Builds six menus. Every item uses this frame as its ActionListener. Radio items in each
   * ButtonGroup are mutually exclusive, so selecting one clears the others in its group.
   */
  private void buildMenu() {
    menuBar = new JMenuBar();
    setJMenuBar(menuBar);

    menuGame = new JMenu("Game");
    menuGame.setMnemonic('G');
    menuBar.add(menuGame);
    menuGameNew = new JMenuItem("New Game");
    menuGameNew.addActionListener(this);
    menuGameNew.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
    menuGameExit = new JMenuItem("Exit");
    menuGameExit.addActionListener(this);
    menuGame.add(menuGameNew);
    menuGame.addSeparator();
    menuGame.add(menuGameExit);

    menuEdit = new JMenu("Edit");
    menuEdit.setMnemonic('E');
    menuBar.add(menuEdit);
    menuEditUndo = new JMenuItem("Undo");
    menuEditUndo.addActionListener(this);
    menuEditUndo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK));

    menuEditRedo = new JMenuItem("Redo");
    menuEditRedo.addActionListener(this);
    menuEditRedo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK));
    menuEdit.add(menuEditUndo);
    menuEdit.add(menuEditRedo);

    menuPlayer1 = new JMenu("Player 1");
    menuBar.add(menuPlayer1);
    menuPlayer1H = new JRadioButtonMenuItem("Puny Human");
    menuPlayer1H.addActionListener(this);
    // Mapping used throughout: the AIM item ("Kooki AI") stands for Player.AI2 and the AIH item
    // ("Burninator AI") for Player.AI1. The default selection below and actionPerformed both
    // follow it.
    menuPlayer1AIM = new JRadioButtonMenuItem("Kooki AI");
    menuPlayer1AIM.addActionListener(this);
    menuPlayer1AIH = new JRadioButtonMenuItem("Burninator AI");
    menuPlayer1AIH.addActionListener(this);
    // set default
    if (DEFAULT_PLAYER1 == Player.HUMAN) menuPlayer1H.setSelected(true);
    else if (DEFAULT_PLAYER1 == Player.AI1) menuPlayer1AIH.setSelected(true);
    else if (DEFAULT_PLAYER1 == Player.AI2) menuPlayer1AIM.setSelected(true);

    // Each ButtonGroup keeps its radio items mutually exclusive.
    groupPlayer1 = new ButtonGroup();
    menuPlayer1.add(menuPlayer1H);
    menuPlayer1H.setIcon(
        new ImageIcon(
            CardImages.class.getClassLoader().getResource(IMAGE_LOCATION + "brain.gif")));
    menuPlayer1.add(menuPlayer1AIM);
    menuPlayer1AIM.setIcon(
        new ImageIcon(
            CardImages.class.getClassLoader().getResource(IMAGE_LOCATION + "easybot.gif")));
    menuPlayer1.add(menuPlayer1AIH);
    menuPlayer1AIH.setIcon(
        new ImageIcon(
            CardImages.class.getClassLoader().getResource(IMAGE_LOCATION + "evilbot.gif")));

    // The item chosen above, before the group existed, remains the group's selection once the
    // items are added.
    groupPlayer1.add(menuPlayer1H);
    groupPlayer1.add(menuPlayer1AIM);
    groupPlayer1.add(menuPlayer1AIH);

    menuPlayer2 = new JMenu("Player 2");
    menuBar.add(menuPlayer2);
    menuPlayer2H = new JRadioButtonMenuItem("Puny Human");
    menuPlayer2H.addActionListener(this);
    menuPlayer2AIM = new JRadioButtonMenuItem("Kooki AI");
    menuPlayer2AIM.addActionListener(this);
    menuPlayer2AIH = new JRadioButtonMenuItem("Burninator AI");
    menuPlayer2AIH.addActionListener(this);
    // Same default-selection logic as Player 1, driven by DEFAULT_PLAYER2.
    if (DEFAULT_PLAYER2 == Player.HUMAN) menuPlayer2H.setSelected(true);
    else if (DEFAULT_PLAYER2 == Player.AI1) menuPlayer2AIH.setSelected(true);
    else if (DEFAULT_PLAYER2 == Player.AI2) menuPlayer2AIM.setSelected(true);

    groupPlayer2 = new ButtonGroup();
    // adds radio
    menuPlayer2.add(menuPlayer2H);
    menuPlayer2H.setIcon(
        new ImageIcon(
            CardImages.class.getClassLoader().getResource(IMAGE_LOCATION + "brain.gif")));
    menuPlayer2.add(menuPlayer2AIM);
    menuPlayer2AIM.setIcon(
        new ImageIcon(
            CardImages.class.getClassLoader().getResource(IMAGE_LOCATION + "easybot.gif")));
    menuPlayer2.add(menuPlayer2AIH);
    menuPlayer2AIH.setIcon(
        new ImageIcon(
            CardImages.class.getClassLoader().getResource(IMAGE_LOCATION + "evilbot.gif")));

    groupPlayer2.add(menuPlayer2H);
    groupPlayer2.add(menuPlayer2AIM);
    groupPlayer2.add(menuPlayer2AIH);

    // background themes
    menuThemes = new JMenu("Themes");
    menuBar.add(menuThemes);

    menuThemesPub = new JRadioButtonMenuItem("English Pub");
    menuThemesPub.addActionListener(this);
    // The Pub theme starts selected because the constructor loads background.jpg, the same image
    // this item loads.
    menuThemesPub.setSelected(true);

    menuThemesWater = new JRadioButtonMenuItem("UnderWater");
    menuThemesWater.addActionListener(this);
    menuThemesEscher = new JRadioButtonMenuItem("Escher");
    menuThemesEscher.addActionListener(this);
    menuThemesPirate = new JRadioButtonMenuItem("Pirate");
    menuThemesPirate.addActionListener(this);

    groupThemes = new ButtonGroup();
    menuThemes.add(menuThemesPub);
    menuThemes.add(menuThemesWater);
    menuThemes.add(menuThemesEscher);
    menuThemes.add(menuThemesPirate);

    groupThemes.add(menuThemesPub);
    groupThemes.add(menuThemesWater);
    groupThemes.add(menuThemesEscher);
    groupThemes.add(menuThemesPirate);

    menuHelp = new JMenu("Help");
    menuBar.add(menuHelp);
    menuHelpRules = new JMenuItem("Cribbage Rules");
    menuHelpRules.addActionListener(this);

    menuHelpAbout = new JMenuItem("About");
    menuHelpAbout.addActionListener(this);

    menuHelp.add(menuHelpRules);
    menuHelp.add(menuHelpAbout);
  }

  /**
   * Creates the window, which also builds the model and launches the game, and then makes it
   * visible.
   */
  public static void main(String[] args) {
    Cribbage lTheGame = new Cribbage();
    lTheGame.setVisible(true);
  }

  /**
   * A single if/else chain dispatches on the event source, so each event runs at most one branch.
   * Player-type items change the model directly. Game, Edit, Themes and Help items run their own
   * actions below.
   */
  public void actionPerformed(ActionEvent pEvent) {
    Object lSource = pEvent.getSource();

    // Player 1
    if (lSource == menuPlayer1H) {
      // Selecting a player type only updates the model for that slot; the radio group has already
      // moved the menu selection.
      aGameModel.setPlayerType(Slot.SLOT0, Player.HUMAN);
    } else if (lSource == menuPlayer1AIM) {
      aGameModel.setPlayerType(Slot.SLOT0, Player.AI2);
    } else if (lSource == menuPlayer1AIH) {
      aGameModel.setPlayerType(Slot.SLOT0, Player.AI1);
    }

    // Player 2
    else if (lSource == menuPlayer2H) {
      aGameModel.setPlayerType(Slot.SLOT1, Player.HUMAN);
    } else if (lSource == menuPlayer2AIM) {
      aGameModel.setPlayerType(Slot.SLOT1, Player.AI2);
    } else if (lSource == menuPlayer2AIH) {
      aGameModel.setPlayerType(Slot.SLOT1, Player.AI1);
    }

    // Game/new
    else if (lSource == menuGameNew) {
      // After reset, the radio items are re-selected from the player types the model reports. This
      // keeps the menus matching the model; if a type matches none of the three checks, the
      // selection is left unchanged.
      aGameModel.reset();
      // select the menu items matching the model's player types
      if (aGameModel.getPlayerType(Slot.SLOT0) == Player.HUMAN) menuPlayer1H.setSelected(true);
      else if (aGameModel.getPlayerType(Slot.SLOT0) == Player.AI1) menuPlayer1AIH.setSelected(true);
      else if (aGameModel.getPlayerType(Slot.SLOT0) == Player.AI2) menuPlayer1AIM.setSelected(true);
      if (aGameModel.getPlayerType(Slot.SLOT1) == Player.HUMAN) menuPlayer2H.setSelected(true);
      else if (aGameModel.getPlayerType(Slot.SLOT1) == Player.AI1) menuPlayer2AIH.setSelected(true);
      else if (aGameModel.getPlayerType(Slot.SLOT1) == Player.AI2) menuPlayer2AIM.setSelected(true);
    }

    // Game/exit
    else if (lSource == menuGameExit) {
      // Ends the JVM immediately with status 0.
      System.exit(0);
    }

    // Edit undo
    else if (lSource == menuEditUndo) {
      // Undo and redo are delegated to the undoable model. Any redraw happens through the model's
      // observers, not here.
      aGameModel.undo();
    } else if (lSource == menuEditRedo) {
      aGameModel.redo();
    }

    // Change background images
    else if (lSource == menuThemesPub) {
      // Replacing aBgIcon is enough to change the theme: the background panel reads the field on
      // every paint, and repaint schedules that paint. The other three themes work the same way
      // with different image files.
      aBgIcon =
          new ImageIcon(
              Toolkit.getDefaultToolkit()
                  .getImage(
                      ClassLoader.getSystemResource(IMAGE_LOCATION + "background.jpg")));
      repaint();
    } else if (lSource == menuThemesWater) {
      aBgIcon =
          new ImageIcon(
              Toolkit.getDefaultToolkit()
                  .getImage(
                      ClassLoader.getSystemResource(IMAGE_LOCATION + "underwater.jpg")));
      repaint();
    } else if (lSource == menuThemesEscher) {
      aBgIcon =
          new ImageIcon(
              Toolkit.getDefaultToolkit()
                  .getImage(ClassLoader.getSystemResource(IMAGE_LOCATION + "escher.jpg")));
      repaint();
    } else if (lSource == menuThemesPirate) {
      aBgIcon =
          new ImageIcon(
              Toolkit.getDefaultToolkit()
                  .getImage(ClassLoader.getSystemResource(IMAGE_LOCATION + "pirate.jpg")));
      repaint();
    }

    else if (lSource == menuHelpRules) {
      // Asks the operating system to open the rules page in a browser through a Windows shell
      // helper. Where exec fails, such as when that helper does not exist, the catch shows the
      // address in a dialog instead.
      try {
        Runtime.getRuntime()
            .exec("rundll32 url.dll,FileProtocolHandler http://www.pagat.com/adders/crib6.html");
      } catch (Exception ex) {
        JOptionPane.showMessageDialog(
            null,
            "Visit this adress a description of the rules of Cribbage: http://www.pagat.com/adders/crib6.html",
            "Could not launch browser",
            JOptionPane.INFORMATION_MESSAGE);
      }
    }
    // ABOUT
    else if (lSource == menuHelpAbout) {
      // Shows a fixed modal About dialog with no parent window, so it is centred on the screen.
      JOptionPane.showMessageDialog(
          null,
          "Written by Alex Example, Sam Sample.",
          "About",
          JOptionPane.INFORMATION_MESSAGE);
    }
  }
}
