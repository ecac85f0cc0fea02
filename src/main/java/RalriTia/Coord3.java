package RalriTia;

//
// 3D point coordinates
//
class Coord3 {
  /**
   * Integer pixel coordinates.
   */
  int xCoord;       // X coord
  int yCoord;       // Y coord
  int zCoord;       // Z coord
}
