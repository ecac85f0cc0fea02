package RalriTia;

/// <summary>
/// An Element representing an image.
/// </summary>
class ImageElement extends TTFText {

	private DrawArea area;
	private DrawArea image;
	private DrawableItem element;

	// Strings are stored XOR-encoded
	private static final String[] TEXTS = { decode(""), decode("") };

	private static String decode(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 85;
					break;
				case 1:
					key = 91;
					break;
				case 2:
					key = 2;
					break;
				case 3:
					key = 25;
					break;
				default:
					key = 67;
					break;
			}
			cs[i] = (char) (cs[i] ^ key);
		}
		return new String(cs).intern();
	}
	
	//
	// Constructor
	//
	ImageElement(DrawArea drawArea, String url, int imgWidth, int imgHeight) {
		area = drawArea;
		image = null;
		element = null;

		//
		// Decode the URL string.
		//
		if (!ChartUtils.isEmpty(url)) {
			if ((url.length() > 2) && (url.charAt(0) == 64) && (url.charAt(1) == 64))
				// @@id format - embedded element
				element = area.getDrawable((int)ChartUtils.parseNumber(url.substring(2)));
			else {
				// If there is a cache key, we look for the image in the cache. If it is already
				// there, we use it.
				String cacheKey = null;
				if ((url.charAt(0) == 42))
					// * prefix - the image is not cached
					url = url.substring(1);
				else {
					if ((url.length() > 1) && (url.charAt(0) == 92) && (url.charAt(1) == 64))
						// \@ format - we just remove the \
						url = url.substring(1);

					cacheKey = url + "" + imgWidth + "" + imgHeight;
					image = area.getCachedImage(cacheKey);
				}

				if (image == null)
				{
					// Create an empty image
					image = area.createDrawArea(1, 1);
					image.load(url);

					//
					// Resize the image
					//
					if (((imgWidth != -1) && (imgWidth != image.getWidth())) || 
                            ((imgHeight != -1) && (imgHeight != image.getHeight()))) {
		        		if (imgWidth == -1)
                        {
    			        	// width is not specified, sets it so that isotropic scaling is used.
                            imgWidth = (int)Math.round((double)image.getWidth() * imgHeight / 
                                image.getHeight());
                        }

		            	if (imgHeight == -1)
                        {
							// height is not specified, sets it so that isotropic scaling is used.
                    		imgHeight = (int)Math.round((double)image.getHeight() * imgWidth / 
                                image.getWidth());
                        }

	            	    image.resize(imgWidth, imgHeight);
					}

					if (cacheKey != null)
						// Cache the image for future use
						area.cacheImage(cacheKey, image);
				}
			}
		}

		//
		// If there is no image or element, we use a blank image.
		//
		if ((image == null) && (element == null))
			image = area.createDrawArea(Math.max(1, imgWidth), Math.max(1, imgHeight));
	}


	//
	// Get the width of the image
	//
	public int getWidth() {
		return element == null ? image.getWidth() : element.getWidth();
	}

	//
	// Get the height of the image
	//
	public int getHeight() {
		return element == null ? image.getHeight() : element.getHeight();
	}

	//
	// Get the line distance, which is the height of the image
	//
	public int getLineDistance() {
		return getHeight();
	}

	//
	// Get the ascender, which is the height of the image
	//
	public int getAscender() {
		return getHeight();
	}

	//
	// Draw the image on the DrawArea of this element.
	//
	public void draw(int x, int y, int color, int alignment) {
		renderTo(area, x, y, color, alignment);
	}

	//
	// Render the image on the specified DrawArea.
	//
	void renderTo(DrawArea d, int x, int y, int color, int alignment) {
		if (element == null)
			d.merge(image, x, y, alignment, 0);
		else
			// Draw the element using its own draw method
			element.draw(d, x - DrawArea.alignOffsetX(getWidth(), alignment),
							 y - DrawArea.alignOffsetY(getHeight(), alignment));
	}

	//
	// Images do not wrap to the next block. So this always return false.
	//
	boolean isWithinBounds(int startX, int maxX, int linesLeft) {
		return false;
	}

	//
	// Images do not wrap to the next block. So this always return null.
	//
	TTFText createVariant() {
		return null;
	}

	//
	// Describes the image size
	//
	public String toString() {
		return TEXTS[1] + getWidth() + TEXTS[0] + getHeight() + "";
	}

}
