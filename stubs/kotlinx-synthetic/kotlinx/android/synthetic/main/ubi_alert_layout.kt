/* Stand-in for kotlinx.android.synthetic (a Gradle-only plugin), not the real one: the views of
   ubi_alert_layout that the app reads, each a findViewById on the layout's id. */
package kotlinx.android.synthetic.main.ubi_alert_layout.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.apai.vmaster.R

val View.root: View get() = findViewById(R.id.root)
val View.status_layout1: View get() = findViewById(R.id.status_layout1)
val View.status_layout2: View get() = findViewById(R.id.status_layout2)
val View.vStatusTitle: TextView get() = findViewById(R.id.vStatusTitle)
val View.vCheckPrice: TextView get() = findViewById(R.id.vCheckPrice)
val View.vPayMenu: View get() = findViewById(R.id.vPayMenu)
val View.vHasPay: TextView get() = findViewById(R.id.vHasPay)
val View.vPhone: EditText get() = findViewById(R.id.vPhone)
val View.vPhoneSumit: TextView get() = findViewById(R.id.vPhoneSumit)
