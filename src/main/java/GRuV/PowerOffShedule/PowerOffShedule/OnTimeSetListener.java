package GRuV.PowerOffShedule.PowerOffShedule;

/**
  * The callback interface used to indicate the user is done filling in
  * the time.
  */
public interface OnTimeSetListener {

         /**
          * @param hourOfDay The hour that was set.
          * @param minute The minute that was set.
          * @param seconds The seconds that were set. 
          */
         void onTimeSet(int hourOfDay, int minute, int seconds);
}
