/*
 * The app's start in its host, Robolectric (mvn test -Dtest=StartApp): the stand-in places server
 * runs on this machine, findaroundme.server points the app at it, the location service gets a fix
 * among the server's places, and HomeScreen is launched; it prints what the screen shows.
 */
package placesserver;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.GridView;
import android.widget.TextView;

import com.melvazo.android.findaroundme.HomeScreen;
import com.melvazo.android.parser.XmlParser;
import com.melvazo.android.utils.GlobalValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		PlacesServer server = new PlacesServer("stubs/places.tsv");
		System.setProperty(XmlParser.SERVER_PROPERTY, server.getUrl());
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(51.5007);
		here.setLongitude(-0.1246);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		GridView grid = (GridView) home.findViewById(com.melvazo.android.findaroundme.R.id.gridview);
		System.out.println("HomeScreen is open; places server at " + server.getUrl());
		System.out.println("Current location: " + GlobalValues.mGLati + "," + GlobalValues.mGLogi);
		for (int i = 0; i < grid.getCount(); i++) {
			System.out.println("Category " + i + ": " + ((TextView) grid.getAdapter().getView(i, null, grid)).getText());
		}
		server.stop();
	}
}
