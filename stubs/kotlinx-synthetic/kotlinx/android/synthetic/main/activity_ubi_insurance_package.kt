/* Stand-in for kotlinx.android.synthetic (a Gradle-only plugin), not the real one: the views of
   activity_ubi_insurance_package that the app reads, each a findViewById on the layout's id. */
package kotlinx.android.synthetic.main.activity_ubi_insurance_package

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.apai.vmaster.R

val Activity.vCompanyIcon: ImageView get() = findViewById(R.id.vCompanyIcon)
val Activity.vInsuranceCompany: TextView get() = findViewById(R.id.vInsuranceCompany)
val Activity.vLpno: TextView get() = findViewById(R.id.vLpno)
val Activity.vAllPrice: TextView get() = findViewById(R.id.vAllPrice)
val Activity.vInsuranceCity: TextView get() = findViewById(R.id.vInsuranceCity)
val Activity.vDiscountPolicy: TextView get() = findViewById(R.id.vDiscountPolicy)
val Activity.vDiscountReturn: TextView get() = findViewById(R.id.vDiscountReturn)
val Activity.vInsuranceRecy: RecyclerView get() = findViewById(R.id.vInsuranceRecy)
val Activity.vUbiBottomMenu: View get() = findViewById(R.id.vUbiBottomMenu)
val Activity.vDeviceListLayout: LinearLayout get() = findViewById(R.id.vDeviceListLayout)
