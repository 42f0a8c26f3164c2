/**
 * Holds constant tables of sprite rows for the title, menus, selection screens, digits, game
 * objects, boxes, cards and banners, each row being six short values. As interface fields they are
 * implicitly public, static and final, and they are set when the interface initializes.
 * championSprites and gameSprites are filled by the static helpers buildChampionSprites and
 * buildGameSprites rather than inline. Only the references are final, so a class can still change
 * entries inside the arrays. Extending MenuLabels gives an implementing class both these tables
 * and that interface's constants by their simple names.
 */
public interface SpriteTable extends MenuLabels {
  short[][] titleSprites = new short[][]
  {{56,48,0,0,64,32},{56,48,64,0,64,32},{56,48,128,0,64,32},{56,48,192,0,64,32},{56,48,256,0,64,32},{24,56,320,0,16,32},{136,56,336,0,16,32}};
  short[][] menuSprites = new short[][] {
    {0,0,0,0,176,40},
    {0,0,0,40,176,40},
    {24,48,0,80,120,24},
    {24,48,0,104,120,24},
    {0,0,120,80,32,32},
    {80,20,120,80,88,16}
  };
  short[][] championSprites = buildChampionSprites();
  short[][] selectSprites = {{72,64,0,0,32,48},{72,64,32,0,32,48},{72,64,64,0,32,48}};
  short[][] slotSprites = {{24,0,136,0,32,16},{24,0,136,16,32,16},{24,0,136,32,32,16},{24,0,136,48,32,16},{24,0,136,64,32,16},{16,40,0,0,136,112},{80,20,0,112,88,16}};
  short[][] digitSprites = new short[][]{{0,0,72,120,16,8},{0,0,0,160,32,16},{0,0,72,0,56,24},{0,0,0,0,72,32},{0,0,72,128,16,8},{0,0,32,160,32,16},{0,0,72,24,56,24},{0,0,0,32,72,32},{0,0,72,136,16,8},{0,0,64,160,32,16},{0,0,72,48,56,24},{0,0,0,64,72,32},{0,0,72,144,16,8},{0,0,96,160,32,16},{0,0,72,72,56,24},{0,0,0,96,72,32},{0,0,72,152,16,8},{0,0,96,144,32,16},{0,0,72,96,56,24},{0,0,0,128,72,32},{0,0,0,176,16,24},{0,0,16,176,16,24},{0,0,32,176,16,24},{0,0,48,176,16,24},{0,0,64,176,16,24},{0,0,80,176,16,24},{100,1,0,200,64,24},{100,1,64,200,64,24}};
  short[][] gameSprites = buildGameSprites();
  short[][] boxSprites = {{0,0,0,0,80,40}};
  short[][] panelSprites = {{0,0,0,0,80,24}};
  short[][] cardSprites = {{0, 0, 32, 32, 104, 8}, {0, 0, 32, 24, 136, 16}, {0, 0, 32, 40, 176, 16}, {0, 0, 24, 56, 240, 16}, {0, 0, 24, 0, 3, 32}, {0, 0, 16, 0, 4, 40}, {0, 0, 8, 0, 5, 56}, {0, 0, 0, 0, 6, 72}, {0, 0, 232, 40, 16, 8}, {0, 0, 224, 24, 24, 16}, {0, 0, 200, 0, 24, 24}, {0, 0, 224, 0, 32, 24}};
  short[][] bannerSprites = {{0,0,0,0,360,91},{0,0,0,91,360,91}};
  static short[][] buildChampionSprites() {
    return new short[][]
    {{40,96,0,0,0,0},{40,120,0,0,0,0},{16,144,0,0,0,0},{80,0,64,48,16,16}};
  }

  static short[][] buildGameSprites() {
    return new short[][]
    {{0,0,0,32,48,8},{0,0,0,0,48,40},{0,0,0,0,48,8}};
  }
}
