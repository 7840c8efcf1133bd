// Adapter: com.squareup.picasso.x_2 is an obfuscated name of a Picasso interface that PlatformHelper lists among its
// supertypes; none of its members is called, so it declares none.
package com.squareup.picasso;

public interface x_2 {
}
