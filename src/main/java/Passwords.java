/*
 * A MIDlet that stores named username and password entries in a record store, with each record
 * passed through a Cryptographer built from the password the user types. The constructor shows a
 * gauge at once and builds every form and command on a background thread, then shows the welcome
 * form. After that, commandAction drives all navigation by matching the pressed command against
 * the form it came from. The username is checked against the "username" store, the password is
 * confirmed when "pass_v_1" is empty, and then ItemDB decrypts each record into an Item and lists
 * the item names in a ChoiceGroup on listForm.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class Passwords extends MIDlet implements CommandListener {
  
  /**
   * Maximum character count for every TextField built in the loading thread.
   */
  static int TEXT_LENGTH = 20;
  
  Display display;
  
  /**
   * Remembers which instruction text is showing, so that Back on instructionForm knows where to
   * return; only WELCOME_MSG is ever assigned.
   */
  private int currentInstructionMsg;
  
   private int WELCOME_MSG = 1;
  private Form loadingForm;
  Form pleaseWaitForm;
  Form welcomeForm;
  Form welcomeFormPass;
  Form welcomeFormRePass;
  Form listForm;
  Form itemNameForm;
  Form usernameForm;
  Form passwordForm;
  Form detailsForm;
  Form instructionForm;
  
  Form welcomeFormUser;
  Form badEntranceForm;
  
  private Alert welcomeFormAlert;
  private Alert deleteAlert;
  Alert wasNotAddedAlert;
  
  Image img;
  ImageItem imgItem;

  StringItem welcomeSI;
  
  Command helpCommand;
  Command nextCommand;
  Command okCommand;
  Command showCommand;
  Command newCommand;
  Command backCommand;
  Command saveCommand;
  Command deleteCommand;
  Command exitCommand;
  Gauge loadingGauge;
  
  
  TextField tfPassword;
  TextField tfReEnterPassword;
 

   
  
  TextField tfNewItemName;
  TextField tfNewUsername;
  TextField tfNewPassword;
  TextField tfUsername;
  StringItem itemUsername;
  StringItem itemPassword;
  StringItem instructionMsg;
  StringItem badAccessMsg;
  StringItem pleaseWaitMsg;

  /**
   * Created inside the ItemDB constructor, so it stays null until a password has been accepted.
   * Its entries follow the Hashtable order at load time, and later additions are appended at the
   * end.
   */
  private ChoiceGroup cg;
  private ItemDB db;
  /**
   * Set together with currentItemIndex by the Show branch and read back by the Delete branch on
   * detailsForm.
   */
  private Item currentItem;
  private int currentItemIndex;
  private String userNameAccordingToTheDevice;
  /**
   * Built from the typed password before ItemDB is constructed, because the ItemDB constructor
   * decrypts every stored record with it.
   */
  private Cryptographer cryptographer;
  public Passwords() {
    display = Display.getDisplay(this);
    
    // Shown immediately so the screen has content while the thread below creates the rest of the
    // interface.
    loadingForm= new Form("Please wait...");
    loadingGauge = new Gauge("loading...", false, 13, 1);
    loadingForm.append(loadingGauge);
    display.setCurrent(loadingForm);
    // Each setValue call moves the gauge toward its maximum of 13. Listeners are set to
    // Passwords.this because a plain this inside the anonymous Thread would refer to the thread.
    Thread loadingThread= new Thread()  {   
      public void run(){

          helpCommand = new Command("Help", Command.OK, 1);
          nextCommand = new Command("Next", Command.OK, 1);
          okCommand = new Command("Ok", Command.OK, 1);
          showCommand = new Command("Show", Command.OK, 1);
          newCommand = new Command("New", Command.OK, 1);
          backCommand = new Command("Back", Command.OK, 2);
          deleteCommand = new Command("Delete", Command.OK, 3);
          saveCommand = new Command("Save", Command.OK, 1);
          exitCommand = new Command("Exit", Command.OK, 4);
          loadingGauge.setValue(2);
          

          welcomeForm = new Form("");
          try {
            img= Image.createImage("/passwords.png");
            imgItem=new ImageItem("",img,ImageItem.LAYOUT_DEFAULT, "[Passwords]");
          }
          catch (IOException ioException) {
            ioException.printStackTrace();
          }
          welcomeForm.append(imgItem);
          welcomeSI = new StringItem("PASSWORDS V1.1Beta Was developed by", 
                                     "ACMESOFT"+"\n"+
                                     "www.acmesoft.example"+"\n"+
                                     "This software is provided \"AS IS\", without warranty of any kind. In no event, shell we be liable for any claim, damages or other liability."+"\n"+
                                     "Copyright(c)2001 John Doe, ACMESOFT & EXAMPLECO Ltd. All rights reserved."+"\n"+
                                     "This software uses the Bouncy Castle Cipher (Copyright (c) 2000 The Legion Of The Bouncy Castle, http://www.bouncycastle.org)."
                                     );
          welcomeForm.append(welcomeSI);
          welcomeForm.addCommand(helpCommand);
          welcomeForm.addCommand(nextCommand);
          welcomeForm.setCommandListener(Passwords.this);
          loadingGauge.setValue(3);
  
          welcomeFormUser = new Form("PASSWORDS V1.0Beta");
          
          tfUsername = new TextField("Username", "", TEXT_LENGTH, TextField.ANY);
          welcomeFormUser.append(tfUsername);

          welcomeFormUser.addCommand(nextCommand);
          welcomeFormUser.setCommandListener(Passwords.this);
          loadingGauge.setValue(4);

          badEntranceForm = new Form("PASSWORDS V1.0Beta");
          badAccessMsg = new StringItem("BAD ACCESS", "You should use the same username and password you chose in your first usage of this software");
          badEntranceForm.append(badAccessMsg);
          badEntranceForm.addCommand(exitCommand);
          badEntranceForm.setCommandListener(Passwords.this);
          
          pleaseWaitForm = new Form("PASSWORDS V1.0Beta");
          pleaseWaitMsg = new StringItem("Loading data", "Please wait...");
          pleaseWaitForm.append(pleaseWaitMsg);
          
          loadingGauge.setValue(5);

          welcomeFormPass = new Form("PASSWORDS V1.0Beta");
          tfPassword = new  TextField("Password", "", TEXT_LENGTH, TextField.ANY);

          welcomeFormPass.addCommand(okCommand);
          welcomeFormPass.addCommand(exitCommand);
          welcomeFormPass.append(tfPassword);
          welcomeFormPass.setCommandListener(Passwords.this);
          
          loadingGauge.setValue(6);

          welcomeFormRePass = new Form("PASSWORDS V1.0Beta");

          tfReEnterPassword = new  TextField("Re-enter Password", "", TEXT_LENGTH, TextField.ANY);

          welcomeFormRePass.append(tfReEnterPassword);
          welcomeFormRePass.addCommand(okCommand);
          welcomeFormRePass.addCommand(exitCommand);
          welcomeFormRePass.setCommandListener(Passwords.this);
          loadingGauge.setValue(7); 

          loadingGauge.setValue(8); 

          // No listener is set here; the ItemDB constructor sets it after appending the
          // ChoiceGroup.
          listForm = new Form("PASSWORDS V1.0Beta");
          listForm.addCommand(newCommand);
          listForm.addCommand(showCommand);
          loadingGauge.setValue(9); 

          detailsForm = new Form("Item Details");

          itemUsername = new StringItem("Username",""); 
          itemPassword = new StringItem("Password",""); 
          detailsForm.append(itemUsername);
          detailsForm.append(itemPassword);
          detailsForm.addCommand(backCommand);
          detailsForm.addCommand(deleteCommand);
          detailsForm.addCommand(exitCommand);
          detailsForm.setCommandListener(Passwords.this);
          loadingGauge.setValue(8); 

          itemNameForm = new Form("New Item");
          tfNewItemName = new TextField("Item Name", "", TEXT_LENGTH, TextField.ANY);
          itemNameForm.append(tfNewItemName);
          itemNameForm.addCommand(nextCommand);
          itemNameForm.addCommand(backCommand);
          itemNameForm.addCommand(exitCommand);
          itemNameForm.setCommandListener(Passwords.this);
          loadingGauge.setValue(10); 
          usernameForm = new Form("New Item");

          tfNewUsername = new TextField("Username", "", TEXT_LENGTH, TextField.ANY);
          usernameForm.append(tfNewUsername);

          usernameForm.addCommand(nextCommand);
          usernameForm.addCommand(backCommand);
          usernameForm.addCommand(exitCommand);
          usernameForm.setCommandListener(Passwords.this);
          loadingGauge.setValue(11); 

          passwordForm = new Form("New Item");

          tfNewPassword = new TextField("Password", "", TEXT_LENGTH, TextField.ANY);
          passwordForm.append(tfNewPassword);

          passwordForm.addCommand(saveCommand);
          passwordForm.addCommand(backCommand);
          passwordForm.addCommand(exitCommand);

          passwordForm.setCommandListener(Passwords.this);
          loadingGauge.setValue(12); 
          instructionForm = new Form("");
          instructionMsg = new StringItem("Instructions", "");
          instructionForm.addCommand(backCommand);
          instructionForm.append(instructionMsg);
          instructionForm.setCommandListener(Passwords.this);
         
          wasNotAddedAlert = new Alert("Warning", 
                                              "The new item was not added", 
                                              null,
                                              AlertType.ERROR);
          // A FOREVER timeout keeps the alert up until the user dismisses it; the display then
          // moves to the form passed with it in the Save branch.
          wasNotAddedAlert.setTimeout(Alert.FOREVER);
          
          loadingGauge.setValue(13); 
          // Shown last, so the welcome form's Help and Next commands only become available once
          // every form that commandAction switches to has been created.
          display.setCurrent(welcomeForm);
      }
    }
    ;
    loadingThread.start();
  }

  public void itemStateChanged(Item item) {

  }

  
  /**
   * destroyApp drops the references first, and notifyDestroyed then tells the application manager
   * the MIDlet has ended.
   */
  public void exit(){
    destroyApp(true);
    notifyDestroyed();

  }
  
  /**
   * The same Command objects, such as nextCommand and backCommand, sit on several forms, so each
   * branch also tests the displayable. The first matching branch wins, and exitCommand ends the
   * app from any form because it is tested last without a form check.
   */
  public void commandAction(Command c, Displayable d) {
    
    if (c==helpCommand && d==welcomeForm){
      currentInstructionMsg=WELCOME_MSG;
      setInstructionMsg(currentInstructionMsg);
      display.setCurrent(instructionForm);
    }else if (c==nextCommand && d==welcomeForm) {
      display.setCurrent(welcomeFormUser);
 
    }else if (c==nextCommand && d==welcomeFormUser) {
      try {
        
        // The store is created if it is missing. An empty store means first use, and the typed
        // username becomes its first record, which gets id 1 in a new store. Otherwise record 1 is
        // read back and compared with the typed text.
        RecordStore usernameRs=RecordStore.openRecordStore("username", true);
        boolean dbIsEmpty=(usernameRs.getNumRecords()==0);
        if (dbIsEmpty){
          System.out.println("This is the first time");
          byte[] dat = tfUsername.getString().getBytes();
          usernameRs.addRecord(dat, 0, dat.length);
          display.setCurrent(welcomeFormPass);
        }else{
          System.out.println("This is NOT the first time");
          // Bytes are turned back into text with the platform default encoding, the same one
          // getBytes used when the record was written.
          String str= new String(usernameRs.getRecord(1));
          System.out.println("db.getUsername()="+str);
          if(str.equals(tfUsername.getString())){
            display.setCurrent(welcomeFormPass);
          }else{
            display.setCurrent(badEntranceForm);}
          }
        usernameRs.closeRecordStore();
        

      }catch (Exception e){
        // Any record store failure during the check is treated like a wrong username.
        e.printStackTrace();
        display.setCurrent(badEntranceForm);
      }
      
    }else if (c==backCommand && d==instructionForm && currentInstructionMsg==WELCOME_MSG) {
      display.setCurrent(welcomeForm);
    }else if (c==okCommand && d==welcomeFormPass) {
      // Starts as true so that a failure to open or count the store sends the user to the
      // confirmation form.
      boolean dbIsEmpty=true;
      try {
        RecordStore rs=RecordStore.openRecordStore("pass_v_1", true);
        dbIsEmpty=(rs.getNumRecords()==0);    
        rs.closeRecordStore();
            
      }catch (Exception e){
        e.printStackTrace();
      }
      // no stored items yet: the new password has to be confirmed first
      if (dbIsEmpty)
        display.setCurrent(welcomeFormRePass);
      else{
        display.setCurrent(pleaseWaitForm);
        // Must come before new ItemDB, whose constructor decrypts with this field and also
        // attaches the ChoiceGroup and listener to listForm.
        cryptographer = new Cryptographer(tfPassword.getString());
        try {
          db = new ItemDB("pass_v_1");
        }catch (Exception e){
          e.printStackTrace();
        }
        display.setCurrent(listForm);
        
      }
    }else if (c==okCommand && d==welcomeFormRePass) {
      // The password has to be typed identically twice. For example, "abc" then "abd" clears both
      // fields and returns to the first password form.
      if(tfPassword.getString().equals(tfReEnterPassword.getString())){
        display.setCurrent(pleaseWaitForm);
        cryptographer = new Cryptographer(tfPassword.getString());
        try {
          db = new ItemDB("pass_v_1");
        }catch (Exception e){
          e.printStackTrace();
        }
        display.setCurrent(listForm);
      }else{
        tfPassword.setString("");
        tfReEnterPassword.setString("");
        display.setCurrent(welcomeFormPass);
      }
    }else if (c==newCommand && d==listForm) {
      // Adding an item runs as a wizard: item name, then username, then password. Back clears only
      // the field of the form being left, so the earlier forms keep their text.
      display.setCurrent(itemNameForm);
    }else if (c==nextCommand && d==itemNameForm) {
      display.setCurrent(usernameForm);
    }else if (c== backCommand && d==itemNameForm){
      tfNewItemName.setString("");
      display.setCurrent(listForm);
    }else if (c==nextCommand && d==usernameForm) {
      display.setCurrent(passwordForm);
    }else if (c==backCommand && d==usernameForm) {
      tfNewUsername.setString("");
      display.setCurrent(itemNameForm);
    }else if (c==saveCommand && d==passwordForm) {
      try {
        // The Item is built without an id; addItem takes the id from the new record. The fields
        // are cleared only after a successful add, so a failed save leaves the typed values in
        // place.
        db.addItem(new Item(tfNewItemName.getString(), tfNewUsername.getString(), tfNewPassword.getString()));
        System.out.println("item was added");
        tfNewItemName.setString("");
        tfNewUsername.setString("");
        tfNewPassword.setString("");
        display.setCurrent(listForm);
      }catch(Exception e){
        display.setCurrent(wasNotAddedAlert, listForm);
        System.out.println("item was not added");
      }
    }else if (c==backCommand && d==passwordForm) {
      tfNewPassword.setString("");
      display.setCurrent(usernameForm);
    }else if (c==showCommand && d==listForm && cg.size()>0) {
      currentItemIndex=cg.getSelectedIndex();
      currentItem= db.getItemByName(cg.getString(currentItemIndex));
      System.out.println("current item was retreived");
      // The leading space separates the value from the StringItem label.
      itemUsername.setText(" "+currentItem.getUsername());
      System.out.println("user name was set");
      itemPassword.setText(" "+currentItem.getPassword());
      System.out.println("password was set");
      display.setCurrent(detailsForm);
    }else if (c==backCommand && d==detailsForm) {
      display.setCurrent(listForm);
    }else if (c== deleteCommand && d==detailsForm) {
      try {
        // Removes the item from the map and the record store, then removes its list entry at the
        // index remembered by Show. If removeItem throws, the list entry is left alone because
        // both calls share one try block.
        db.removeItem(currentItem);
        cg.delete(currentItemIndex);
      }catch (Exception e){
        e.printStackTrace();
      }
      display.setCurrent(listForm);
    }else if  (c == exitCommand) {exit();}
  }

  /**
   * Only WELCOME_MSG has text; any other number leaves the previous text unchanged.
   */
  public void setInstructionMsg(int num){
    if (num==WELCOME_MSG)
      instructionMsg.setText("\nThis midlet allows you storing your different usernames and passwords in a secure way. The data is encrypted and saved according to your chosen password. In the first running of this midlet, you should choose yourself a username and a password. Next time you run this midlet you should use your username and password. Entering a wrong password results in wrong data. Thanks to this way of action, retreiving your data without having the right password is more difficult. ");
  }
  
  /**
   * Empty because all setup happens in the constructor's loading thread.
   */
  public void startApp() {
  }

  public void pauseApp() {

  }

  /**
   * Clears the references to the forms, items, commands and data so they can be collected once the
   * MIDlet ends.
   */
  public void destroyApp(boolean unconditional) {
    display = null;
    loadingForm = null;
    welcomeForm = null;
    welcomeFormPass = null;
    welcomeFormRePass = null;
    listForm = null;
    itemNameForm = null;
    usernameForm = null;
    passwordForm = null;
    badEntranceForm = null;

    pleaseWaitForm = null;
    detailsForm = null;
    instructionForm = null;
    welcomeFormUser = null;


    welcomeFormAlert = null;
    deleteAlert = null;
    wasNotAddedAlert = null;

    welcomeSI = null;
  
    helpCommand = null;
    nextCommand = null;
    okCommand = null;
    showCommand = null;
    newCommand = null;
    backCommand = null;
    saveCommand = null;
    deleteCommand = null;

    loadingGauge = null;

    tfPassword = null;
    tfReEnterPassword = null;
    tfNewItemName = null;
    tfNewUsername = null;
    tfNewPassword = null;

    itemUsername = null;
    itemPassword = null;
    instructionMsg = null;
    badAccessMsg = null;
    pleaseWaitMsg = null;

    cg = null;
    db = null;
    currentItem = null;
    tfUsername =null;
    img =null;
    imgItem=null;
  }
 
  /**
   * Keeps an in-memory Hashtable from Integer record id to Item that mirrors the item record
   * store. It also holds the "username" store and keeps cg in step when items are added.
   */
  class ItemDB {
    private RecordStore rs;
    private RecordStore usernameRs;

    private Hashtable items;

    /**
     * Both stores are created if absent. The loop sits inside a single try block, so a record that
     * fails to decrypt or parse stops the loading, but the items already read stay in the map and
     * still reach the ChoiceGroup.
     */
    ItemDB(String dbName)throws Exception{
      rs = RecordStore.openRecordStore(dbName, true);
      usernameRs=RecordStore.openRecordStore("username", true);
      
      
      System.out.println("the record stores were created");
      items = new Hashtable();
      RecordEnumeration enumeration = null;
      try {
        enumeration = rs.enumerateRecords(null,null,false);
        System.out.println("enum was created");
        int tempId=0;
        while(enumeration.hasNextElement()) {
          System.out.println("tempId="+tempId);
          tempId= enumeration.nextRecordId();
          byte[] data = cryptographer.decrypt(rs.getRecord(tempId));
          
          items.put(new Integer(tempId), new Item(tempId,data));
        }
      }
      catch(Exception e) {
        e.printStackTrace();
      }
      finally{
        // Runs whether or not reading failed, so the enumeration's resources are always released.
        if (enumeration!=null){enumeration.destroy();}
      }
      // The labels are copied into an array because this ChoiceGroup constructor takes a String
      // array.
      Vector vector = getItemnames();
      String[] labels = new String[vector.size()];
      System.out.println("labels array was created");
      for(int i=0; i<vector.size(); i++)
        labels[i]=(String)vector.elementAt(i);
      System.out.println("The labels array was created");
      cg = new ChoiceGroup("", Choice.EXCLUSIVE, labels, null);
      System.out.println("The ChoiceGroup was created");
      listForm.append(cg);

      listForm.setCommandListener(Passwords.this);

    }

    boolean isEmpty() {
      return items.isEmpty();
    }

    /**
     * The Item is serialized, encrypted and added as a new record. The returned record id becomes
     * both the item's id and its map key, and the name is appended to the end of cg. If encryption
     * or addRecord throws, neither the map nor the list changes.
     */
    void addItem(Item item)throws Exception {
      byte[] data=cryptographer.encrypt(item.toBytes());
      int tempId=rs.addRecord(data, 0, data.length);
      item.setId(tempId);
      items.put(new Integer(tempId), item);
      cg.append(item.getItemname(),null);
    }

    Item getItem(int id) {
      return (Item)items.get(new Integer(id));
    }

    /**
     * Adds a new record on every call instead of replacing record 1; failures are only printed.
     */
    void setUsername(String str) {
      try {
        byte[] dat = str.getBytes();
        usernameRs.addRecord(dat, 0, dat.length);
        System.out.println("setUsername() succeeded, "+str+" was added");
      }catch (Exception e){
        e.printStackTrace();
      }
    }

    /**
     * Also true when record 1 cannot be read, because getUsername returns an empty string on any
     * exception, and when the stored username is itself empty.
     */
    boolean firstTime() {
      return (getUsername().length()==0);
    }
    

    String getUsername() {
      String response ="";
      try {
        response= new String(usernameRs.getRecord(1));
        System.out.println("response="+response);
      } catch (Exception e){
        e.printStackTrace();
      }
      return response;
    }
    
    /**
     * Returns true only when the store holds exactly one record and it equals str. Any other
     * record count, or a read error, gives false.
     */
    boolean usernameOK(String str){
      String userStr="";
      try{
        System.out.println("[within usernameOK] usernameRs was created");
        
        if(usernameRs.getNumRecords()==1){
          System.out.println("[within usernameOK] usernameRs.getNumRecords()==1 is true");
          userStr=new String(usernameRs.getRecord(1));
          System.out.println("[within usernameOK] userStr="+userStr);
          return (str.equals(userStr));
        }else
          System.out.println("[within usernameOK] usernameRs.getNumRecords()==1 is false usernameRs.getNumRecords()="+usernameRs.getNumRecords());
      } catch (Exception e){
        System.out.println("usernameRs.getRecord(1) failed");
        
      }
      return false;
    }

    /**
     * Enumerates the Hashtable's values, so the order is not tied to record ids or insertion
     * order.
     */
    Enumeration getItems() {
      return items.elements();
    }

    /**
     * The names come out in Hashtable enumeration order, which sets the order of the list built at
     * load time.
     */
    Vector getItemnames() {
      Vector vec = new Vector();
      Enumeration e = items.elements();
      while(e.hasMoreElements()) {
        vec.addElement(((Item)e.nextElement()).getItemname());
      }
      return vec;
    }

    /**
     * The map entry is removed before the record is deleted; the id is the record id assigned when
     * the item was loaded or added.
     */
    void removeItem(Item item)throws Exception {
      int id=item.getId();
      items.remove(new Integer(id));
      rs.deleteRecord(id);
    }

    // falls back to the last item enumerated when no name matches
    Item getItemByName(String str) {
    // The loop stops at the first item whose name equals str. It returns null only when the map is
    // empty.
    Item itemRef = null;
    Enumeration e = items.elements();
    while(e.hasMoreElements()) {
      itemRef=((Item)e.nextElement());
      if (itemRef.getItemname().equals(str))
        break;
    }
    return itemRef;

  }

  } // end of class ItemDB

  /**
   * One stored entry, made of a record id and three strings. Only the strings are serialized; the
   * id comes from the record store.
   */
  class Item {
    private int id;
    private String itemname;
    private String username;
    private String password;



    Item(int id,  String itemname,  String username, String password) {
      this.id=id;
      this.itemname=itemname;
      this.username=username;
      this.password=password;
    }

    /**
     * The id stays at 0 until addItem calls setId with the new record id.
     */
    Item( String itemname, String username, String password) {
      this.itemname=itemname;
      this.username=username;
      this.password=password;
    }

    /**
     * this(data) has to be the first statement, so the id is assigned after the strings have been
     * parsed.
     */
    Item(int id, byte[] data) {
      this(data); 
      this.id=id;
    }

    Item(byte[] data) {
      initialize(data);
    }

    Item() {
    }

    int getId() {
      return id;
    }

    String getItemname() {
      return itemname;
    }

    String getUsername(){
      return username;
    }

    String getPassword() {
      return password;
    }

    void setId(int id) {
      this.id=id;
    }
    void setItemname(String str) {
      this.itemname=str;
    }
    void setUsername(String str) {
      this.username = str;
    }

    void setPassword(String str) {
      this.password = str;
    }

    /**
     * Reads the three strings in the order toBytes writes them. If the data ends early or is
     * malformed, the IOException is caught and the fields not yet read stay null. For example,
     * bytes holding only a name leave username and password null.
     */
    void initialize(byte[] data) {
      ByteArrayInputStream bais=null;
      DataInputStream dis=null;
      try{
        bais = new ByteArrayInputStream(data);
        dis = new DataInputStream(bais);
        itemname=dis.readUTF();
        System.out.println("###within initialize(), itemname="+itemname);

        username=dis.readUTF();
        System.out.println("###within initialize(), username="+username);
        password=dis.readUTF();
        System.out.println("###within initialize(), password was read");
      }catch(IOException e){
        e.printStackTrace();
      }finally{
        try{
          bais.close();
          dis.close();
        }catch (IOException e){
          e.printStackTrace();
        }
      }
    }

    /**
     * Each writeUTF writes a two-byte length followed by the encoded characters, so "a", "b" and
     * "c" give 9 bytes. If any write throws, for example on a null field, the exception is caught
     * and null is returned.
     */
    byte[] toBytes() {
      byte[] data = null;
      ByteArrayOutputStream baos = null;
      DataOutputStream dos =null;
      try {
        baos = new ByteArrayOutputStream();
        dos = new DataOutputStream(baos);
        dos.writeUTF(itemname);
        dos.writeUTF(username);
        dos.writeUTF(password);        
        data = baos.toByteArray();
      } catch (Exception e) {
        e.printStackTrace();
      } finally{
        try{
          baos.close();
          dos.close();
        }catch (IOException e){
          e.printStackTrace();
        }
      }      
      return data;
    }
  } // end of class Item
  
}//end of class Passwords
