/*
 * Holds the game's shared static state: sprites built at class initialisation, per-car stat tables
 * indexed 0 to 4, save-slot fields, five stored records and the stage layouts. As a scene,
 * nextScene loads saved data from the "rms" store, fills the stat tables and hands over to
 * LoadingScreen. The save record is one string, "stage,car,;stage,car,;r1,r2,r3,r4,r5,;", read
 * back with splitField. getTrackData returns each stage's layout as semicolon-separated groups of
 * four numbers.
 */
import javax.microedition.rms.RecordStore;

public final class TrackData extends GameScene
{
    /**
     * nextScene sets this to "", so the selection keys stay inactive until CarSelectScene assigns
     * "menu".
     */
    public static String  mode;
    /**
     * Every sprite below is constructed during class initialisation, so the first access to any
     * TrackData field builds them all from their resource paths.
     */
    public static Sprite  tnaSprite       = new Sprite("/tna.png", SpriteTable.championSprites);
    public static Sprite  citySprite      = new Sprite("/city.png", SpriteTable.boxSprites);
    public static Sprite  mountainSprite  = new Sprite("/mountain.png", SpriteTable.panelSprites);
    public static Sprite  spareSprite;
    public static Sprite  tmuSprite       = new Sprite("/tmu.png", SpriteTable.menuSprites);
    public static Sprite  tmcSprite       = new Sprite("/tmc.png", SpriteTable.titleSprites);
    public static Sprite  tcSprite        = new Sprite("/tc.png", SpriteTable.digitSprites);
    public static Sprite  bkgallSprite    = new Sprite("/bkgall.png", SpriteTable.gameSprites);
    public static Sprite  tnbSprite       = new Sprite("/tnb.png", SpriteTable.selectSprites);
    public static Sprite  tsSprite        = new Sprite("/ts.png", SpriteTable.cardSprites);
    public static Sprite  roadSprite      = new Sprite("/road.png", SpriteTable.bannerSprites);
    public static Sprite  trSprite        = new Sprite("/tr.png", SpriteTable.slotSprites);
    
    public static MidiPlayer sound;
    /**
     * An index from 0 to 4 into the stat tables; CarSelectScene keeps it in that range by
     * wrapping.
     */
    public static int     selectedIndex;
    public static int     startStage;
    public static int[]   maxSpeeds       = new int[5];
    public static int[]   accelerations   = new int[5];
    public static int[]   powers          = new int[5];
    public static int[]   controlLevels   = new int[5];
    /**
     * The four car indices not chosen, filled in ascending order by CarSelectScene.
     */
    public static int[]   otherCars       = new int[4];
    public static int	  singleRace;
    public static int[]   scores          = new int[5];
    
    public static int 	  slot1Stage;
    public static int 	  slot2Stage;
    public static int 	  slot1Car;
    public static int 	  slot2Car;
    
    /**
     * One value per entry, 14400 when nothing is stored.
     */
    public static int[]   records         = new int[5];
    
    public final GameScene nextScene() throws Exception
    {
        
        MidiPlayer.setEnabled(true);
        TrackData.mode = "";
        // A failed load leaves the records and slot fields as they were, but the stat tables below
        // are still filled.
        loadRecords();
        powers[0] = 9;
        powers[1] = 12;
        powers[2] = 9;
        powers[3] = 6;
        powers[4] = 12;
        accelerations[0] = 4;
        accelerations[1] = 5;
        accelerations[2] = 3;
        accelerations[3] = 3;
        accelerations[4] = 1;
        maxSpeeds[0] = 315;
        maxSpeeds[1] = 322;
        maxSpeeds[2] = 308;
        maxSpeeds[3] = 322;
        maxSpeeds[4] = 301;
        controlLevels[0] = 8;
        controlLevels[1] = 6;
        controlLevels[2] = 10;
        controlLevels[3] = 10;
        controlLevels[4] = 12;
        startStage = 1;
        return new LoadingScreen();
        
    }
    
    /**
     * Writes the string's bytes over record 1 of the named store, creating the store if needed and
     * closing it in every case; exceptions are swallowed. Music is paused during the write and
     * resumed even on failure.
     */
    public static final void saveRecord(String data, String storeName)
    {
        
        MidiPlayer.pause();
        
        try
        {
            
            byte[] buffer = data.getBytes();
            RecordStore recordStore = RecordStore.openRecordStore(storeName, true);
            try { recordStore.setRecord(1, buffer, 0, buffer.length); }
            finally { recordStore.closeRecordStore(); }
            
        } catch (Exception exception) {}
        
        MidiPlayer.resume();
    }
    
    /**
     * Reads or seeds the save record in store "rms". An empty store gets a default record and
     * matching field values. Otherwise record 1 is split into three semicolon sections, and an
     * empty section falls back to stage 1, car 1, or 14400 for each record. Any exception, such as
     * an unparseable number, skips the rest and leaves unset fields as they were.
     */
    private static void loadRecords()
    {
        RecordStore recordStore;
        MidiPlayer.pause();
        
        try
        {
            
            recordStore = RecordStore.openRecordStore("rms", true);
            
            try
            {
                
                // The first record added to a store gets ID 1, which both the read path and
                // saveRecord use.
                if (recordStore.getNumRecords() == 0)
                {
                    
                    String string = "1,1,;1,1,;14400,14400,14400,14400,14400,;";
                    byte[] buffer = string.getBytes();
                    recordStore.addRecord(buffer, 0, buffer.length);
                    slot1Stage = 1;
                    slot1Car = 1;
                    slot2Stage = 1;
                    slot2Car = 1;
                    
                    for (int i = 0; i < 5; i++)
                        records[i] = 14400;
                    
                } else {
                    
                    byte[] buffer = new byte[200];
                    // Record 1 must fit in 200 bytes; getRecord returns the byte count, so only
                    // the filled part becomes the string.
                    String data = new String(buffer, 0, recordStore.getRecord(1, buffer, 0));
                    // With the default record, section 1 is "1,1,", whose fields 1 and 2 give
                    // stage 1 and car 1.
                    String string = splitField(1, data, ";");
                    if (string.length() > 0)
                    {
                        slot1Stage = Integer.parseInt(splitField(1, string, ","));
                        slot1Car = Integer.parseInt(splitField(2, string, ","));
                    } else {
                        slot1Stage = 1;
                        slot1Car = 1;
                    }
                    
                    string = splitField(2, data, ";");
                    if (string.length() > 0)
                    {
                        slot2Stage = Integer.parseInt(splitField(1, string, ","));
                        slot2Car = Integer.parseInt(splitField(2, string, ","));
                    } else {
                        slot2Stage = 1;
                        slot2Car = 1;
                    }
                    
                    string = splitField(3, data, ";");
                    if (string.length() > 0)
                    {
                        
                        // Section 3 must hold at least five numbers; a missing one comes back as
                        // "", Integer.parseInt throws on it, and the load ends.
                        for (int i = 0; i < 5; i++)
                            records[i] = Integer.parseInt(splitField(i + 1, string, ","));
                        
                    } else {
                        
                        for (int i = 0; i < 5; i++)
                            records[i] = 14400;
                        
                    }
                }
            }
            finally { recordStore.closeRecordStore(); }
            
        } catch (Exception  e) { System.gc(); }
        
        MidiPlayer.resume();
    }
    
    /**
     * Returns the 1-based field of text between one-character separators, or "" when that field is
     * empty or past the end. For example, splitField(3, "a,b,", ",") passes "a" and "b", then i
     * reaches 4, the text length, and the result is "".
     */
    public static final String splitField(int field, String text, String separator)
    {
        int i = 0;
        int j = 0;
        
        //i-field start;j-field end;k-field counter (1-based)
        for (int k = 1; i < text.length(); k++)
        {
            
            int index = text.indexOf(separator, i);
            
            // indexOf from i returns either -1 or a position at or after i, so this test means no
            // separator remains and the field runs to the end of text.
            if (index < i)
                j = text.length();
            else
                j = index;
            
            if (field == k)
                return text.substring(i, j);
            
            // After the last field, i cannot advance without another separator, so the search
            // stops.
            if (index < i)
                break;
            
            i = index + 1;
            
        }

        return "";
        
    }
    
    /**
     * Stages 1 to 5 each have a fixed layout; any other stage gives "". Each group is four
     * comma-separated integers, a form splitField reads with ";" and then ",".
     */
    public static final String getTrackData(int stage)
    {
        
        switch (stage)
        {
        
        case 1 : return "10,5,6,3;11,5,6,3;12,5,6,3;13,5,6,3;14,5,6,3;15,5,6,3;16,6,3,5;17,7,3,3;18,8,3,3;19,9,3,3;20,10,3,3;21,11,3,3;22,12,3,3;23,12,6,1;24,12,6,3;25,12,6,3;26,12,6,3;27,12,6,3;28,13,3,5;29,14,3,3;29,15,2,5;29,16,2,3;28,17,1,5;27,18,1,3;26,18,4,5;25,18,4,3;24,18,4,3;23,18,4,3;22,18,4,3;21,18,4,3;20,18,4,3;19,18,4,3;18,18,4,3;17,17,7,5;16,16,7,3;15,15,7,3;14,14,7,3;13,13,7,3;12,13,4,1;11,13,4,3;10,13,4,3;9,13,4,3;8,13,4,3;7,13,4,3;6,12,7,5;5,11,7,3;4,10,7,3;4,9,8,5;4,8,8,3;5,7,9,5;6,6,9,3;7,5,9,3;8,5,6,5;9,5,6,3;";
        case 2 : return "16,2,6,3;17,2,6,3;18,2,6,3;19,2,6,3;20,2,6,3;21,3,3,5;22,4,3,3;23,5,3,3;23,6,2,5;23,7,2,3;22,8,1,5;21,9,1,3;20,10,1,3;20,11,2,1;21,12,3,1;22,12,6,1;23,12,6,3;24,12,6,3;25,12,6,3;26,12,6,3;27,13,3,5;27,14,2,5;26,15,1,5;25,16,1,3;24,17,1,3;23,17,4,5;22,17,4,3;21,17,4,3;20,17,4,3;19,17,4,3;18,16,7,5;17,15,7,3;16,14,7,3;15,14,4,1;14,14,4,3;13,14,4,3;12,14,4,3;11,14,4,3;10,13,7,5;9,12,7,3;8,11,7,3;7,10,7,3;6,9,7,3;6,8,8,5;6,7,8,3;7,6,9,5;8,5,9,3;9,4,9,3;10,3,9,3;11,2,9,3;12,2,6,5;13,2,6,3;14,2,6,3;15,2,6,3;";
        case 3 : return "15,5,6,3;16,5,6,3;17,5,6,3;18,5,6,3;19,5,6,3;20,5,6,3;21,5,6,3;22,5,6,3;23,6,3,5;23,7,2,5;22,8,1,5;21,8,4,5;20,8,4,3;19,8,4,3;18,8,4,3;17,8,4,3;16,9,1,1;16,10,2,1;16,11,2,3;16,12,2,3;16,13,2,3;16,14,2,3;16,15,2,3;16,16,2,3;16,17,2,3;15,18,1,5;14,19,1,3;13,19,4,5;12,19,4,3;11,18,7,5;10,17,7,3;10,16,8,5;10,15,8,3;10,14,8,3;10,13,8,3;10,12,8,3;10,11,8,3;10,10,8,3;10,9,8,3;9,8,7,1;8,8,4,1;7,8,4,3;6,8,4,3;5,8,4,3;4,8,4,3;3,7,7,5;3,6,8,5;4,5,9,5;5,5,6,5;6,5,6,3;7,5,6,3;8,5,6,3;9,5,6,3;10,5,6,3;11,5,6,3;12,5,6,3;13,5,6,3;14,5,6,3;";
        case 4 : return "16,5,6,3;17,5,6,3;18,5,6,3;19,5,6,3;20,5,6,3;21,5,6,3;22,4,9,1;23,3,9,3;24,3,6,5;25,4,3,5;25,5,2,5;24,6,1,5;23,7,1,3;23,8,2,1;24,9,3,1;25,9,6,1;26,9,6,3;27,9,6,3;28,9,6,3;29,10,3,5;30,11,3,3;31,12,3,3;31,13,2,5;30,14,1,5;29,15,1,3;28,16,1,3;27,16,4,5;26,16,4,3;25,16,4,3;24,16,4,3;23,16,4,3;22,16,4,3;21,16,4,3;20,17,1,1;19,18,1,3;18,18,4,5;17,17,7,5;17,16,8,5;18,15,9,5;19,14,9,3;20,13,9,3;20,12,8,1;19,11,7,1;18,11,4,1;17,12,1,1;16,13,1,3;15,14,1,3;14,14,4,5;13,14,4,3;12,14,4,3;11,13,7,5;10,12,7,3;9,11,7,3;8,10,7,3;8,9,8,5;8,8,8,3;9,7,9,5;10,6,9,3;11,5,9,3;12,5,6,5;13,5,6,3;14,5,6,3;15,5,6,3;";
        case 5 : return "25,16,6,3;26,16,6,3;27,16,6,3;28,16,6,3;29,16,6,3;30,16,6,3;31,17,3,5;32,18,3,3;33,19,3,3;34,20,3,3;35,20,6,1;36,19,9,1;36,18,8,1;35,17,7,1;34,16,7,3;33,15,7,3;32,14,7,3;32,13,8,5;33,12,9,5;34,12,6,5;35,13,3,5;36,14,3,3;37,14,6,1;38,13,9,1;38,12,8,1;38,11,8,3;38,10,8,3;37,9,7,1;36,8,7,3;35,7,7,3;34,7,4,1;33,7,4,3;32,7,4,3;31,7,4,3;30,7,4,3;29,7,4,3;28,7,4,3;27,7,4,3;26,7,4,3;25,7,4,3;24,7,4,3;23,8,1,1;22,9,1,3;21,9,4,5;20,9,4,3;19,9,4,3;18,9,4,3;17,9,4,3;16,9,4,3;15,9,4,3;14,9,4,3;13,10,1,1;13,11,2,1;14,12,3,1;15,12,6,1;16,12,6,3;17,12,6,3;18,13,3,5;19,14,3,3;20,15,3,3;21,16,3,3;22,16,6,1;23,16,6,3;24,16,6,3;";
        default : return "";
        
        }
    }
}
