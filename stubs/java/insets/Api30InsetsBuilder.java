// Stand-in for AndroidX's WindowInsetsCompat builder from API 30.
package insets;

public class Api30InsetsBuilder extends Api29InsetsBuilder {
}
