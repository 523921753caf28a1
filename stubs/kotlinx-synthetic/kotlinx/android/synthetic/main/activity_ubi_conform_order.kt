/* Stand-in for kotlinx.android.synthetic (a Gradle-only plugin), not the real one: the views of
   activity_ubi_conform_order that the app reads, each a findViewById on the layout's id. */
package kotlinx.android.synthetic.main.activity_ubi_conform_order

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.apai.vmaster.R

val Activity.vInputAddressLayout: View get() = findViewById(R.id.vInputAddressLayout)
val Activity.vHasAddressLayout: View get() = findViewById(R.id.vHasAddressLayout)
val Activity.vUserName: TextView get() = findViewById(R.id.vUserName)
val Activity.vAddress: TextView get() = findViewById(R.id.vAddress)
val Activity.vDeviceLayout: LinearLayout get() = findViewById(R.id.vDeviceLayout)
val Activity.vDiscountPolicy: TextView get() = findViewById(R.id.vDiscountPolicy)
val Activity.vDiscountReturn: TextView get() = findViewById(R.id.vDiscountReturn)
val Activity.vOrderAllPrice: TextView get() = findViewById(R.id.vOrderAllPrice)
val Activity.vPay: TextView get() = findViewById(R.id.vPay)
