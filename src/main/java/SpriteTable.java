/**
 * Interface fields are implicitly public static final. The references are fixed, but any class can
 * still write into the arrays.
 */
public interface SpriteTable extends MenuLabels {
  /**
   * Each row holds six values. In rows 0-4 the third value steps by 64, equal to their fifth
   * value: 0, 64, 128, 192, 256.
   */
  short[][] titleSprites = new short[][]
  {{(short)56,(short)48,(short)0,(short)0,(short)64,(short)32},{(short)56,(short)48,(short)64,(short)0,(short)64,(short)32},{(short)56,(short)48,(short)128,(short)0,(short)64,(short)32},{(short)56,(short)48,(short)192,(short)0,(short)64,(short)32},{(short)56,(short)48,(short)256,(short)0,(short)64,(short)32},{(short)24,(short)56,(short)320,(short)0,(short)16,(short)32},{(short)136,(short)56,(short)336,(short)0,(short)16,(short)32}};
  short[][] menuSprites = new short[][] {
    {(short)0,(short)0,(short)0,(short)0,(short)176,(short)40},
    {(short)0,(short)0,(short)0,(short)40,(short)176,(short)40},
    {(short)24,(short)48,(short)0,(short)80,(short)120,(short)24},
    {(short)24,(short)48,(short)0,(short)104,(short)120,(short)24},
    {(short)0,(short)0,(short)120,(short)80,(short)32,(short)32},
    {(short)80,(short)20,(short)120,(short)80,(short)88,(short)16}
  };
  /**
   * Interface fields initialize in textual order, so this call runs after menuSprites and before
   * selectSprites.
   */
  short[][] championSprites = buildChampionSprites();
  short[][] selectSprites = {{(short)72,(short)64,(short)0,(short)0,(short)32,(short)48},{(short)72,(short)64,(short)32,(short)0,(short)32,(short)48},{(short)72,(short)64,(short)64,(short)0,(short)32,(short)48}};
  /**
   * In rows 0-4 the fourth value steps by 16, equal to their sixth value: 0, 16, 32, 48, 64.
   */
  short[][] slotSprites = {{(short)24,(short)0,(short)136,(short)0,(short)32,(short)16},{(short)24,(short)0,(short)136,(short)16,(short)32,(short)16},{(short)24,(short)0,(short)136,(short)32,(short)32,(short)16},{(short)24,(short)0,(short)136,(short)48,(short)32,(short)16},{(short)24,(short)0,(short)136,(short)64,(short)32,(short)16},{(short)16,(short)40,(short)0,(short)0,(short)136,(short)112},{(short)80,(short)20,(short)0,(short)112,(short)88,(short)16}};
  /**
   * Rows whose last two values are 16, 8 step the fourth value by 8: 120, 128, 136, 144, 152. Rows
   * ending 56, 24 step it by 24: 0, 24, 48, 72, 96.
   */
  short[][] digitSprites = new short[][]{{(short)0,(short)0,(short)72,(short)120,(short)16,(short)8},{(short)0,(short)0,(short)0,(short)160,(short)32,(short)16},{(short)0,(short)0,(short)72,(short)0,(short)56,(short)24},{(short)0,(short)0,(short)0,(short)0,(short)72,(short)32},{(short)0,(short)0,(short)72,(short)128,(short)16,(short)8},{(short)0,(short)0,(short)32,(short)160,(short)32,(short)16},{(short)0,(short)0,(short)72,(short)24,(short)56,(short)24},{(short)0,(short)0,(short)0,(short)32,(short)72,(short)32},{(short)0,(short)0,(short)72,(short)136,(short)16,(short)8},{(short)0,(short)0,(short)64,(short)160,(short)32,(short)16},{(short)0,(short)0,(short)72,(short)48,(short)56,(short)24},{(short)0,(short)0,(short)0,(short)64,(short)72,(short)32},{(short)0,(short)0,(short)72,(short)144,(short)16,(short)8},{(short)0,(short)0,(short)96,(short)160,(short)32,(short)16},{(short)0,(short)0,(short)72,(short)72,(short)56,(short)24},{(short)0,(short)0,(short)0,(short)96,(short)72,(short)32},{(short)0,(short)0,(short)72,(short)152,(short)16,(short)8},{(short)0,(short)0,(short)96,(short)144,(short)32,(short)16},{(short)0,(short)0,(short)72,(short)96,(short)56,(short)24},{(short)0,(short)0,(short)0,(short)128,(short)72,(short)32},{(short)0,(short)0,(short)0,(short)176,(short)16,(short)24},{(short)0,(short)0,(short)16,(short)176,(short)16,(short)24},{(short)0,(short)0,(short)32,(short)176,(short)16,(short)24},{(short)0,(short)0,(short)48,(short)176,(short)16,(short)24},{(short)0,(short)0,(short)64,(short)176,(short)16,(short)24},{(short)0,(short)0,(short)80,(short)176,(short)16,(short)24},{(short)100,(short)1,(short)0,(short)200,(short)64,(short)24},{(short)100,(short)1,(short)64,(short)200,(short)64,(short)24}};
  short[][] gameSprites = buildGameSprites();
  short[][] boxSprites = {{(short)0,(short)0,(short)0,(short)0,(short)80,(short)40}};
  short[][] panelSprites = {{(short)0,(short)0,(short)0,(short)0,(short)80,(short)24}};
  /**
   * These compile without (short) casts because constant ints that fit in short are narrowed in
   * array initializers. Every value must stay within -32768..32767.
   */
  short[][] cardSprites = {{0, 0, 32, 32, 104, 8}, {0, 0, 32, 24, 136, 16}, {0, 0, 32, 40, 176, 16}, {0, 0, 24, 56, 240, 16}, {0, 0, 24, 0, 3, 32}, {0, 0, 16, 0, 4, 40}, {0, 0, 8, 0, 5, 56}, {0, 0, 0, 0, 6, 72}, {0, 0, 232, 40, 16, 8}, {0, 0, 224, 24, 24, 16}, {0, 0, 200, 0, 24, 24}, {0, 0, 224, 0, 32, 24}};
  /**
   * Row 1's fourth value, 91, equals row 0's sixth, so the two rows follow each other.
   */
  short[][] bannerSprites = {{(short)0,(short)0,(short)0,(short)0,(short)360,(short)91},{(short)0,(short)0,(short)0,(short)91,(short)360,(short)91}};
  /**
   * Builds a new array on each call. championSprites keeps the one made at initialization.
   */
  static short[][] buildChampionSprites() {
    short[][] legacyFrames = {{0, 0, 0, 0, 88, 16}, {0, 0, 88, 0, 88, 16}, {80, 20, 0, 16, 88, 16}, {0, 0, 88, 16, 88, 16},
      {0, 0, 0, 32, 88, 16}, {0, 0, 88, 32, 88, 16}, {0, 0, 0, 48, 56, 16}, {0, 0, 88, 48, 56, 16},
      {0, 0, 40, 48, 48, 16}, {0, 0, 128, 48, 48, 16}, {0, 0, 40, 64, 48, 16}, {0, 0, 128, 64, 48, 16},
      {0, 0, 0, 80, 88, 16}, {0, 0, 88, 80, 88, 16}, {80, 20, 0, 96, 88, 16}, {80, 20, 88, 96, 88, 16}};
    short[][] legacyFramesAlt = {{0, 0, 0, 0, 88, 16}, {0, 0, 88, 0, 88, 16}, {80, 20, 0, 16, 88, 16}, {0, 0, 88, 16, 88, 16},
      {80, 20, 0, 32, 88, 16}, {0, 0, 88, 32, 88, 16}, {10, 0, 0, 48, 88, 16}, {0, 0, 88, 48, 88, 16},
      {0, 0, 0, 64, 88, 16}, {0, 0, 88, 64, 88, 16}, {80, 20, 0, 80, 88, 16}, {80, 20, 88, 80, 88, 16},
      {80, 20, 0, 96, 88, 16}, {80, 20, 88, 96, 88, 16}, {80, 20, 88, 128, 88, 16}, {0, 0, 0, 112, 40, 16},
      {0, 0, 0, 128, 40, 16}, {0, 0, 48, 112, 24, 16}, {0, 0, 112, 112, 24, 16}, {0, 0, 72, 112, 24, 16},
      {0, 0, 136, 112, 24, 16}, {0, 0, 96, 112, 24, 16}, {0, 0, 160, 112, 24, 16}};
    return new short[][]
    {{40,96,0,0,0,0},{40,120,0,0,0,0},{16,144,0,0,0,0},{80,0,64,48,16,16}};
  }

  static short[][] buildGameSprites() {
    short[][] legacyFrames = {{(short)0,(short)0,(short)0,(short)0,(short)16,(short)8},{(short)0,(short)0,(short)16,(short)0,(short)32,(short)16},
      {(short)0,(short)0,(short)0,(short)16,(short)56,(short)32},{(short)0,(short)0,(short)56,(short)0,(short)72,(short)16},
      {(short)0,(short)0,(short)56,(short)16,(short)72,(short)32}};
    return new short[][]
    {{(short)0,(short)0,(short)0,(short)32,(short)48,(short)8},{(short)0,(short)0,(short)0,(short)0,(short)48,(short)40},{(short)0,(short)0,(short)0,(short)0,(short)48,(short)8}};
  }
}
