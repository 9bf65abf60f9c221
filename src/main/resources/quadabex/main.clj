(ns quadabex.main
  (:require [clojure.main]))

(defn -main [& args]
  (apply clojure.main/main args))
