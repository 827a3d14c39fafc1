package GRuV.PowerOffShedule.PowerOffShedule;

import java.util.Calendar;

/**
  * The callback interface used to indicate the user is done filling in
  * the date.
  */
public interface OnDateSetListener {
         /**
          * @param date Calendar containg the date that was set.
          */
         void onDateSet(Calendar date);
}
