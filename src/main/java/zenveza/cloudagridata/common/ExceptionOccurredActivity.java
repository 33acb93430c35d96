/*
 * Shows the crash record passed in the intent under "CustomException" and lets the user restart
 * the app. onCreate reads the record, shows a fixed notice, and joins the message, stack trace,
 * inner message and inner stack trace into one text. The main menu button and the back key both
 * start the package's launch intent with FLAG_ACTIVITY_CLEAR_TOP.
 */
package zenveza.cloudagridata.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.models.CustomException;

import java.util.List;

public class ExceptionOccurredActivity extends Activity {

    List<CustomException> customExceptionList;
    CustomException customException;
    TextView txtErrorOccurred;
    TextView txtStackTrace;
    Button btnMainMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception_occurred);

        // The starting intent must carry the record, as CustomExceptionHandler supplies it,
        // because the text built below reads its fields directly.
        customException = (CustomException)getIntent().getSerializableExtra("CustomException");

        txtErrorOccurred = (TextView)findViewById(R.id.txtErrorOccurred);
        txtStackTrace = (TextView)findViewById(R.id.txtExStackTrace);

        btnMainMenu = (Button)findViewById(R.id.btnMainMenu);

        txtErrorOccurred.setText("All details of the error have been captured and will be sent to Technical Support during the next Synchronization. If the problem continues, please Synchronize as soon as possible and contact Technical Support for feedback.");
        String exceptionMessage = ((customException.get_MESSAGE() + " STACK " + customException.get_STACK_TRACE() + " INTERNAL " + customException.get_INNER_MESSAGE() + " INTERNAL STACK " + customException.get_INNER_STACK_TRACE()));

        txtStackTrace.setText(exceptionMessage);

        btnMainMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Back is overridden so that it restarts the app through the launch intent instead of just
     * finishing this screen.
     */
    @Override
    public void onBackPressed() {
        Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(  getBaseContext().getPackageName() );
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
        startActivity(i);
    }
}
