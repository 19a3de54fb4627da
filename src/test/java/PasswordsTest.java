/*
 * Starts the Passwords MIDlet headless under MicroEmulator with file-based record stores, then
 * plays a user through it by calling its commandAction with the MIDlet's own commands and screens.
 * After each press the test waits for the display to reach the screen it expects. startFresh
 * empties the home directory before every test, so each begins with no stored user. Tests that
 * call start again keep that directory, so the new instance sees the records of the first, as a
 * returning user would. Assertions also read the "username" and "pass_v_1" record stores directly
 * and decrypt them with Cryptographer.
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import static org.junit.Assert.*;

/*
** what a user does with the MIDlet, started by MicroEmulator and driven by its own commands
*/
public class PasswordsTest {

  /**
   * Deleted and then set as user.home before every launch, so records written in one test never
   * reach the next.
   */
  static final File HOME = new File("target/home");

  /**
   * Reassigned when a test relaunches, so the helpers always drive the newest instance.
   */
  Passwords p;

  @Before
  public void startFresh() throws Exception {
    System.setProperty("java.awt.headless", "true");
    System.setProperty("user.home", HOME.getAbsolutePath());
    // With nothing stored, the first sign-in takes the sign-up path and asks for the password
    // again.
    delete(HOME);
    p = start();
  }

  /**
   * Children go first because File.delete fails on a non-empty directory; listFiles gives null for
   * a plain file or a missing path, which ends the recursion.
   */
  static void delete(File f) {
    File[] files = f.listFiles();
    if (files != null)
      for (int i = 0; i < files.length; i++) delete(files[i]);
    f.delete();
  }

  static Passwords start() throws Exception {
    // The system class loader is requested so the started instance belongs to the same Passwords
    // class the next line casts to.
    Headless.main(new String[] {"--rms", "file", "--appclassloader", "system", "Passwords"});
    Passwords started = (Passwords) MIDletBridge.getCurrentMIDlet();
    // The welcome form is built after launch, so this polls for up to 200 × 50 ms = 10 s.
    for (int i = 0; i < 200 && started.welcomeForm == null; i++)
      Thread.sleep(50);
    waitFor(started, started.welcomeForm);
    return started;
  }

  // Display.setCurrent is carried out later, on MicroEmulator's own thread
  static void waitFor(Passwords m, Displayable expected) throws Exception {
    // Same 10 s bound; on timeout assertSame reports the screen actually showing.
    for (int i = 0; i < 200 && m.display.getCurrent() != expected; i++)
      Thread.sleep(50);
    assertSame(expected, m.display.getCurrent());
  }

  void press(Command command, Displayable from, Displayable expected) throws Exception {
    // Calls the listener directly on the test thread, so only the resulting screen change has to
    // be waited for.
    p.commandAction(command, from);
    waitFor(p, expected);
  }

  void signIn(String username, String password, Displayable expected) throws Exception {
    press(p.nextCommand, p.welcomeForm, p.welcomeFormUser);
    p.tfUsername.setString(username);
    press(p.nextCommand, p.welcomeFormUser, p.welcomeFormPass);
    p.tfPassword.setString(password);
    press(p.okCommand, p.welcomeFormPass, expected);
  }

  void signUp(String username, String password) throws Exception {
    // Only valid on an empty store, where the password is asked a second time before the list
    // appears.
    signIn(username, password, p.welcomeFormRePass);
    p.tfReEnterPassword.setString(password);
    press(p.okCommand, p.welcomeFormRePass, p.listForm);
  }

  void add(String itemname, String username, String password, Displayable expected) throws Exception {
    press(p.newCommand, p.listForm, p.itemNameForm);
    p.tfNewItemName.setString(itemname);
    press(p.nextCommand, p.itemNameForm, p.usernameForm);
    p.tfNewUsername.setString(username);
    press(p.nextCommand, p.usernameForm, p.passwordForm);
    p.tfNewPassword.setString(password);
    press(p.saveCommand, p.passwordForm, expected);
  }

  ChoiceGroup list() {
    // The item list is the first item on listForm.
    return (ChoiceGroup) p.listForm.get(0);
  }

  @Test
  public void startShowsWelcomeWithLogoAndCredits() {
    assertSame(p.imgItem, p.welcomeForm.get(0));
    assertNotNull(p.imgItem.getImage());
    assertEquals("PASSWORDS V1.1Beta Was developed by", p.welcomeSI.getLabel());
  }

  @Test
  public void helpShowsInstructionsAndBackReturns() throws Exception {
    press(p.helpCommand, p.welcomeForm, p.instructionForm);
    // Greater than zero, so the phrase must exist and must not open the text.
    assertTrue(p.instructionMsg.getText().indexOf("first running") > 0);
    press(p.backCommand, p.instructionForm, p.welcomeForm);
  }

  @Test
  public void firstSignUpConfirmsThePassword() throws Exception {
    signIn("alice", "pw1", p.welcomeFormRePass);
    // The username is stored as record 1 as soon as the password is entered, before it is
    // confirmed.
    assertEquals("alice", new String(RecordStore.openRecordStore("username", false).getRecord(1)));
    p.tfReEnterPassword.setString("pw2");
    // A mismatch returns to the password screen with both password fields emptied.
    press(p.okCommand, p.welcomeFormRePass, p.welcomeFormPass);
    assertEquals("", p.tfPassword.getString());
    assertEquals("", p.tfReEnterPassword.getString());
    p.tfPassword.setString("pw1");
    press(p.okCommand, p.welcomeFormPass, p.welcomeFormRePass);
    p.tfReEnterPassword.setString("pw1");
    press(p.okCommand, p.welcomeFormRePass, p.listForm);
    assertEquals(0, list().size());
  }

  @Test
  public void returningSignInListsTheStoredItems() throws Exception {
    signUp("alice", "pw1");
    add("mail", "bob", "secret", p.listForm);
    // HOME is not deleted here, so the relaunched MIDlet reads the records saved above.
    p = start();
    signIn("alice", "pw1", p.listForm);
    assertEquals(1, list().size());
    assertEquals("mail", list().getString(0));
  }

  @Test
  public void anotherUsernameIsBadAccess() throws Exception {
    signUp("alice", "pw1");
    p = start();
    press(p.nextCommand, p.welcomeForm, p.welcomeFormUser);
    p.tfUsername.setString("mallory");
    // An unknown username goes straight to badEntranceForm without asking for a password.
    press(p.nextCommand, p.welcomeFormUser, p.badEntranceForm);
    // the soft key offers Exit, and it reaches the screen's listener
    DisplayAccess screen = MIDletBridge.getMIDletAccess().getDisplayAccess();
    // Goes through the emulator's UI rather than the MIDlet, proving Exit was added to the form
    // and its listener is registered.
    assertSame(p.exitCommand, ((CommandUI) screen.getCurrentUI().getCommandsUI().elementAt(0)).getCommand());
    screen.commandAction(p.exitCommand, p.badEntranceForm);
    // Exit leaves the display field null.
    assertNull(p.display);
  }

  @Test
  public void addStoresTheItemEncrypted() throws Exception {
    signUp("alice", "pw1");
    add("mail", "bob", "secret", p.listForm);
    assertEquals("mail", list().getString(0));
    assertEquals("", p.tfNewItemName.getString());
    RecordStore rs = RecordStore.openRecordStore("pass_v_1", false);
    assertEquals(1, rs.getNumRecords());
    // With exactly one record added, the next record ID minus one is that record's ID.
    byte[] stored = rs.getRecord(rs.getNextRecordID() - 1);
    // Stored bytes differ from the plain serialization, yet decrypting with the sign-up password
    // restores every field.
    assertFalse(Arrays.equals(p.new Item("mail", "bob", "secret").toBytes(), stored));
    Passwords.Item read = p.new Item(new Cryptographer("pw1").decrypt(stored));
    assertEquals("mail", read.getItemname());
    assertEquals("bob", read.getUsername());
    assertEquals("secret", read.getPassword());
  }

  @Test
  public void backOnEachNewItemStepClearsItsField() throws Exception {
    signUp("alice", "pw1");
    press(p.newCommand, p.listForm, p.itemNameForm);
    p.tfNewItemName.setString("mail");
    press(p.nextCommand, p.itemNameForm, p.usernameForm);
    p.tfNewUsername.setString("bob");
    press(p.nextCommand, p.usernameForm, p.passwordForm);
    p.tfNewPassword.setString("secret");
    press(p.backCommand, p.passwordForm, p.usernameForm);
    assertEquals("", p.tfNewPassword.getString());
    assertEquals("bob", p.tfNewUsername.getString());
    press(p.backCommand, p.usernameForm, p.itemNameForm);
    assertEquals("", p.tfNewUsername.getString());
    assertEquals("mail", p.tfNewItemName.getString());
    press(p.backCommand, p.itemNameForm, p.listForm);
    assertEquals("", p.tfNewItemName.getString());
  }

  @Test
  public void failedSaveShowsTheWarning() throws Exception {
    // An empty master password together with an empty username and password makes the save fail.
    signUp("alice", "");
    add("x", "", "", p.wasNotAddedAlert);
    // Half a second passes so that any later setCurrent would have replaced the alert before the
    // check.
    Thread.sleep(500); // a later setCurrent would still replace the alert
    assertSame(p.wasNotAddedAlert, p.display.getCurrent());
    assertEquals(0, list().size());
  }

  @Test
  public void showGivesTheSelectedItemsDetails() throws Exception {
    signUp("alice", "pw1");
    // Show with an empty list stays on listForm.
    press(p.showCommand, p.listForm, p.listForm); // nothing to show yet
    add("mail", "bob", "secret", p.listForm);
    add("bank", "carol", "1234", p.listForm);
    list().setSelectedIndex(0, true);
    press(p.showCommand, p.listForm, p.detailsForm);
    // The details text carries a leading space before each value.
    assertEquals(" bob", p.itemUsername.getText());
    assertEquals(" secret", p.itemPassword.getText());
    press(p.backCommand, p.detailsForm, p.listForm);
  }

  @Test
  public void deleteRemovesTheItemFromListAndStore() throws Exception {
    signUp("alice", "pw1");
    add("mail", "bob", "secret", p.listForm);
    list().setSelectedIndex(0, true);
    press(p.showCommand, p.listForm, p.detailsForm);
    press(p.deleteCommand, p.detailsForm, p.listForm);
    assertEquals(0, list().size());
    assertEquals(0, RecordStore.openRecordStore("pass_v_1", false).getNumRecords());
  }

  @Test
  public void exitDestroysTheMIDlet() throws Exception {
    signIn("alice", "pw1", p.welcomeFormRePass);
    p.commandAction(p.exitCommand, p.welcomeFormRePass);
    assertNull(p.display);
    // Once destroyed, the instance is no longer the emulator's current MIDlet.
    assertNotSame(p, MIDletBridge.getCurrentMIDlet());
  }

  @Test
  public void cryptographerRoundTripsUnderItsKeyOnly() throws Exception {
    ByteArrayOutputStream traced = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    // Standard output is captured around the crypto calls so the last assertion can inspect what
    // they print.
    System.setOut(new PrintStream(traced));
    try {
      byte[] data = "some secret".getBytes();
      byte[] encrypted = new Cryptographer("pw1").encrypt(data);
      assertEquals("some secret", new String(new Cryptographer("pw1").decrypt(encrypted)));
      // A wrong key yields different text, not an exception.
      assertFalse("some secret".equals(new String(new Cryptographer("pw2").decrypt(encrypted))));
      // encrypt also takes a String, and decrypt of that result compares equal to the original
      // string.
      assertEquals("some secret", new Cryptographer("pw1").decrypt(new Cryptographer("pw1").encrypt("some secret")));
    } finally {
      System.setOut(stdout);
    }
    assertEquals(-1, traced.toString().indexOf("115 111 109 101")); // "some" is not traced
  }
}
