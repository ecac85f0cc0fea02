package RalriTia;

//
// An Image Data stores and expose raw image data
//
class ImageData
{
    //
    // Variables
    //
    int width;                          // Image width
    int height;                         // Image height
    int stride;                         // The no. of bytes from one row to the next
    int format;                         // Image format
    byte[] pixels;                      // The pixel data
    FontBase fill;                      // Fill object
    double offsetX;                     // The horizontal fill offset
    double offsetY;                     // The vertical fill offset
}
